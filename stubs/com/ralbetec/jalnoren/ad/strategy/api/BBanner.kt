/*
 * Stand-in for the banner ad of the company's ad SDK (com.ralbetec.jalnoren.ad), which no registry
 * here serves: loading succeeds at once, and the ad is a plain placeholder band (the word "Ad" on a
 * coloured strip) put into the container the app gives. Load, show, click and close are reported to
 * the listener.
 */
package com.ralbetec.jalnoren.ad.strategy.api

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ad.core.AdUnit
import com.ralbetec.jalnoren.ad.core.BAdInfo

class BBanner(placementId: String) {
    private val adInfo = BAdInfo(placementId, AdUnit(0, 0))
    private var ready = false
    private var adView: View? = null

    var listener: BBannerListener? = null

    fun isReady() = ready

    fun load(listener: BBannerListener) {
        this.listener = listener
        ready = true
        listener.onLoad(adInfo)
    }

    /** Puts the loaded ad into the container; a banner not loaded shows nothing. */
    fun show(activity: Activity, container: ViewGroup) {
        if (!ready) {
            return
        }
        val view = adView?.takeIf { it.context === activity } ?: TextView(activity).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(0xFF5C6BC0.toInt())
            minHeight = (50 * resources.displayMetrics.density).toInt()
            setOnClickListener { listener?.onClick(adInfo) }
        }
        remove()
        adView = view
        view.visibility = View.VISIBLE
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listener?.onShow(adInfo)
    }

    fun pause() {
        adView?.visibility = View.GONE
    }

    fun resume() {
        adView?.visibility = View.VISIBLE
    }

    /** Takes the ad off the screen; it stays loaded. */
    fun remove() {
        val view = adView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** Drops the ad, reported as a close; it must be loaded again. */
    fun destroy() {
        remove()
        adView = null
        if (ready) {
            ready = false
            listener?.onClose(adInfo)
        }
        listener = null
    }
}
