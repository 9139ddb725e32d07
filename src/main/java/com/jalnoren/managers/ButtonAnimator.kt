/*
 * Runs an endless scale pulse on views, with one animator per view held in a WeakHashMap keyed by
 * the view. startPulse registers and starts the animator, and stopPulse cancels it and restores
 * the scale. Both use the map to know whether a view is pulsing.
 */
package com.jalnoren.managers

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import java.util.WeakHashMap

/**
 * 按钮的呼吸（缩放脉动）动画
 */
object ButtonAnimator {
    private const val PULSE_SCALE = 1.08f
    private const val PULSE_DURATION = 600L

    private val pulses = WeakHashMap<View, Animator>()

    /** 开始脉动；已在脉动时不重复开始 */
    fun startPulse(view: View) {
        // A second start on the same view keeps the running animator, so the pulse never doubles
        // up.
        if (pulses.containsKey(view)) {
            return
        }
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PULSE_SCALE),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PULSE_SCALE)
        ).apply {
            duration = PULSE_DURATION
            // INFINITE with REVERSE goes from 1 to 1.08 and back every 1200 ms until the animator
            // is cancelled.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
        pulses[view] = animator
        animator.start()
    }

    /** 停止脉动并恢复原大小 */
    fun stopPulse(view: View?) {
        view ?: return
        // Scale is reset even when no pulse was running, so calling this on a view that never
        // pulsed only sets its scale to 1.
        pulses.remove(view)?.cancel()
        view.scaleX = 1f
        view.scaleY = 1f
    }
}
