/*
 * Receives the welcome interstitial's callbacks. A failure and a close both end in
 * WelcomeInsertManager.notifyClosed, while load and show are only logged under the WelcomeInsert
 * tag.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import com.jalnoren.utils.Logger
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * 欢迎页插屏的回调：广告关闭或展示失败时通知欢迎页关闭
 */
class WelcomeInsertLoadListener : BInterstitialListener {
    override fun onLoad(bAdInfo: BAdInfo?) {
        Logger.log(TAG, "onLoad")
    }

    override fun onFail(bError: AdError?) {
        Logger.log(TAG, "onFail $bError")
        // A failure is reported the same way as a close, so the page is not left waiting for an
        // ad.
        WelcomeInsertManager.notifyClosed()
    }

    override fun onShow(bAdInfo: BAdInfo?) {
        Logger.log(TAG, "onShow")
    }

    override fun onClose(bAdInfo: BAdInfo?) {
        Logger.log(TAG, "onClose")
        WelcomeInsertManager.notifyClosed()
    }

    companion object {
        private const val TAG = "WelcomeInsert"
    }
}
