/*
 * Owns the welcome_insert interstitial. load starts loading with the given listener, and show
 * displays the ad only if it is already ready, otherwise closing the welcome page at once. hide
 * closes whatever ad is up.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * 欢迎页插屏广告位：只展示已预加载好的广告，没有时欢迎页直接关闭
 */
class WelcomeInsertHelper {
    private val interstitial = BInterstitial("welcome_insert")

    fun load(listener: WelcomeInsertLoadListener) {
        interstitial.load(listener)
    }

    fun show(activity: Activity) {
        // No load is started here; an ad that is not ready simply closes the page.
        if (!interstitial.isReady()) {
            WelcomeInsertManager.log("没有加载好的广告，关闭欢迎页")
            WelcomeInsertManager.notifyClosed()
            return
        }
        interstitial.show(activity)
    }

    /**
     * activity 关闭时调用：关闭其上的广告
     */
    fun hide(activity: Activity) {
        WelcomeInsertManager.log("hide $activity")
        interstitial.hide()
    }
}
