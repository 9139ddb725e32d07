/*
 * Hosts the welcome interstitial on an empty frame. onCreate asks WelcomeInsertManager to show the
 * ad with this page as listener, onClosed finishes the page, and onDestroy hides the ad before the
 * activity is torn down.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

/**
 * 欢迎页插屏：透明页面，展示广告，广告关闭后关闭
 */
class WelcomeInsertActivity : Activity(), WelcomeInsertPageListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        WelcomeInsertManager.show(this, this)
    }

    override fun onClosed() {
        finish()
    }

    override fun onDestroy() {
        WelcomeInsertManager.hide(this)
        super.onDestroy()
    }
}
