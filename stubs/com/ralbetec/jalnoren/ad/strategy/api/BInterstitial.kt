/*
 * Stand-in for the interstitial ad of the company's ad SDK (com.ralbetec.jalnoren.ad), which no
 * registry here serves: loading succeeds at once, and the ad shows as a page of its own (AdActivity,
 * a plain placeholder) started over the activity given. Load, show, a failed show and close are
 * reported to the listener.
 */
package com.ralbetec.jalnoren.ad.strategy.api

import android.app.Activity
import android.content.Intent
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdUnit
import com.ralbetec.jalnoren.ad.core.BAdInfo

class BInterstitial(placementId: String) {
    private val adInfo = BAdInfo(placementId, AdUnit(0, 0))
    private var listener: BInterstitialListener? = null
    private var ready = false
    /** The ad's page, once it is up. */
    internal var page: Activity? = null

    fun getAdInfo(): BAdInfo? = adInfo

    fun isReady() = ready

    fun load(listener: BInterstitialListener) {
        this.listener = listener
        ready = true
        listener.onLoad(adInfo)
    }

    /** Shows the loaded ad, which is used up by it; with none loaded the show fails. */
    fun show(activity: Activity) {
        if (!ready) {
            listener?.onFail(AdError(1, "no ad loaded"))
            return
        }
        ready = false
        showing = this
        activity.startActivity(Intent(activity, AdActivity::class.java))
        listener?.onShow(adInfo)
    }

    /** Closes the ad on screen, reported as a close. */
    fun hide() {
        if (showing === this) {
            page?.finish() ?: closed()
        }
    }

    /** The ad's page has closed, or the ad was hidden before its page came up. */
    internal fun closed() {
        if (showing === this) {
            showing = null
        }
        page = null
        listener?.onClose(adInfo)
    }

    companion object {
        /** The ad whose page is on screen or coming up; one at a time, as full-screen ads are. */
        internal var showing: BInterstitial? = null
    }
}
