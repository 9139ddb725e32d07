/*
 * Stand-in for the ad page of the company's ad SDK (com.ralbetec.jalnoren.ad), which no registry here
 * serves: the full-screen page on which the SDK shows an interstitial or a reward ad, declared in the
 * app's manifest as the SDK's manifest would add it. It is a plain placeholder (the word "Ad" and a
 * close button) for the ad that BInterstitial.show started it for; the ad is reported closed when
 * the page closes.
 */
package com.ralbetec.jalnoren.ad.strategy.api

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdActivity : Activity() {
    private var ad: BInterstitial? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An ad hidden before its page came up leaves nothing to show.
        val shown = BInterstitial.showing
        if (shown == null) {
            finish()
            return
        }
        ad = shown
        shown.page = this
        val page = FrameLayout(this)
        page.setBackgroundColor(0xFF37474F.toInt())
        page.addView(TextView(this).apply {
            text = "Ad"
            textSize = 48f
            setTextColor(Color.WHITE)
        }, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        page.addView(TextView(this).apply {
            text = "✕"
            textSize = 28f
            setTextColor(Color.WHITE)
            setPadding(40, 40, 40, 40)
            setOnClickListener { finish() }
        }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        setContentView(page)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            ad?.closed()
        }
    }
}
