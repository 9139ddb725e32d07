/*
 * A Scroller that ignores the duration callers pass and runs each scroll through this overload for
 * 600 ms, eased by default with a quint ease-out curve.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class FixedDurationScroller(
        context: Context,
        interpolator: Interpolator = QUINT_OUT_INTERPOLATOR
) : Scroller(context, interpolator) {

    private val duration = 600

    companion object {
        // ease-out quint 插值
        private val QUINT_OUT_INTERPOLATOR = Interpolator { input ->
            val t = input - 1f
            // With t = input - 1, input 0.5 gives t = -0.5 and a result of about 0.97.
            t * t * t * t * t + 1f
        }
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
