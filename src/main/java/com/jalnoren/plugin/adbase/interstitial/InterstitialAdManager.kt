/*
 * Shows the single interstitial slot on request and gives the caller one finish notification.
 * showAd stores the listener, then either shows a ready ad or loads one and shows it on the stored
 * activity when onLoad arrives. A failed load, a closed ad and a refused show all go through
 * finish. cancelShow drops the listener and the pending activity, so nothing is shown or reported
 * after it.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.base.AdBaseManager
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import com.ralbetec.jalnoren.ad.strategy.api.StatConst

/**
 * 插屏广告：由 AdBridgeActivity 展示，结束时通知 InterstitialCloseListener
 */
object InterstitialAdManager :
    AdBaseManager<BInterstitial, BInterstitial>(BInterstitial("interstitial")) {

    private var closeListener: InterstitialCloseListener? = null
    /** 等广告加载完成后展示的页面 */
    private var pendingActivity: Activity? = null

    private val adListener = object : BInterstitialListener {
        override fun onLoad(bAdInfo: BAdInfo?) {
            log("onLoad")
            // A load that arrives after cancelShow finds no pending activity and shows nothing.
            val activity = pendingActivity ?: return
            pendingActivity = null
            ad.show(activity)
        }

        override fun onFail(bError: AdError?) {
            log("onFail $bError")
            pendingActivity = null
            // The not-filled reason is recorded on every load failure, whatever isRecordEvent was.
            AdStatUtil.reportShowFail(ad.getAdInfo(), false, StatConst.ShowFailReason.NOT_FILLED)
            finish()
        }

        override fun onShow(bAdInfo: BAdInfo?) {
            AdStatUtil.reportShowResult(bAdInfo?.placementId ?: "", true, null)
        }

        override fun onClose(bAdInfo: BAdInfo?) {
            log("onClose")
            finish()
        }
    }

    override fun getAdName() = "Interstitial"

    override fun canShow(isRecordEvent: Boolean): Boolean {
        // Paid users are refused before the SDK check, and the VIP reason is reported only when
        // the caller asks for recording.
        if (BBPayHelper.isPaid()) {
            log("已经付费不展示广告")
            if (isRecordEvent) {
                AdStatUtil.reportShowFail(ad.getAdInfo(), false, StatConst.ShowFailReason.IS_VIP)
            }
            return false
        }
        return super.canShow(isRecordEvent)
    }

    /**
     * 在 activity 上展示插屏，没有加载好的广告时先加载；结束（或不能展示）时通知 listener
     */
    fun showAd(activity: Activity, listener: InterstitialCloseListener) {
        // The listener is stored before the checks so that the refusal path below can still notify
        // the caller.
        closeListener = listener
        if (!checkCanShowNow()) {
            finish()
            return
        }
        if (ad.isReady()) {
            ad.show(activity)
        } else {
            pendingActivity = activity
            // The activity is held until onLoad or onFail arrives, or until cancelShow clears it.
            ad.load(adListener)
        }
    }

    /**
     * 取消展示：不再通知 listener，关闭正在展示的广告
     */
    fun cancelShow() {
        closeListener = null
        pendingActivity = null
        ad.hide()
    }

    private fun finish() {
        val listener = closeListener
        // The listener is cleared before it is called. A repeated close or fail callback then
        // notifies nobody, and a listener that starts a new showAd keeps its new listener.
        closeListener = null
        listener?.onFinish()
    }
}
