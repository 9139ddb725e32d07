/*
 * Registers the welcome-insert module under PluginConstants.WELCOME_INSERT_PLUGIN. Once the SDK is
 * initialised, it asks WelcomeInsertManager to preload the welcome interstitial, so an ad can be
 * ready before the welcome page opens.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.PluginConstants
import com.jalnoren.plugins.interfaces.WelcomeInsertPlugin

/**
 * 欢迎页插屏模块：SDK 初始化后预加载欢迎页插屏
 */
class PluginWelcomeInsert(context: Context) : AppModule<WelcomeInsertPlugin>(context), WelcomeInsertPlugin {

    override fun getModuleImpl(): WelcomeInsertPlugin = this

    override fun getModuleName(): String = PluginConstants.WELCOME_INSERT_PLUGIN

    override fun desc(): String = "欢迎页插屏组件"

    override fun afterSDKInit() {
        super.afterSDKInit()
        WelcomeInsertManager.load()
    }
}
