/*
 * Callback the welcome page implements to learn that its ad is done.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

/**
 * 欢迎页插屏页面的监听
 */
interface WelcomeInsertPageListener {
    fun onClosed()
}
