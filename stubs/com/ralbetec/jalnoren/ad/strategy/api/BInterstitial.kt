/*
 * Stand-in for the interstitial ad of the company's ad SDK (com.ralbetec.jalnoren.ad), which no
 * registry here serves: loading succeeds at once, and the ad is a plain placeholder page (a
 * full-screen dialog with the word "Ad" and a close button) over the activity given. Load, show, a
 * failed show and close are reported to the listener.
 */
package com.ralbetec.jalnoren.ad.strategy.api

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdUnit
import com.ralbetec.jalnoren.ad.core.BAdInfo

class BInterstitial(placementId: String) {
    private val adInfo = BAdInfo(placementId, AdUnit(0, 0))
    private var listener: BInterstitialListener? = null
    private var ready = false
    private var dialog: Dialog? = null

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
        val page = FrameLayout(activity)
        page.setBackgroundColor(0xFF37474F.toInt())
        page.addView(TextView(activity).apply {
            text = "Ad"
            textSize = 48f
            setTextColor(Color.WHITE)
        }, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        page.addView(TextView(activity).apply {
            text = "✕"
            textSize = 28f
            setTextColor(Color.WHITE)
            setPadding(40, 40, 40, 40)
            setOnClickListener { hide() }
        }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(page)
            setOnDismissListener {
                dialog = null
                listener?.onClose(adInfo)
            }
            show()
        }
        listener?.onShow(adInfo)
    }

    /** Closes the ad on screen, reported as a close. */
    fun hide() {
        dialog?.dismiss()
    }
}
