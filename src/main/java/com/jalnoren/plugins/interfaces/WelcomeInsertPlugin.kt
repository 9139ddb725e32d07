package com.jalnoren.plugins.interfaces

/**
 * 欢迎页插屏插件：注册了这个插件的产品才展示欢迎页插屏
 */
interface WelcomeInsertPlugin
