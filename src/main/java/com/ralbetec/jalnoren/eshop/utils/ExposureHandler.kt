package com.ralbetec.jalnoren.eshop.utils

import android.graphics.Rect
import android.view.View

/**
 * Reports a view's exposure once: when it is attached, visible, its window has focus and some of
 * it is on screen. refreshData allows one more report and checks again at once.
 */
class ExposureHandler(private val view: View, private val onExposure: () -> Unit) {

    private var attached = false
    private var visible = false
    private var focused = false
    private var reported = false

    fun onAttachedToWindow() {
        attached = true
        // A window that already has focus sends no focus change to a view attached later.
        focused = view.hasWindowFocus()
        check()
    }

    fun onDetachedFromWindow() {
        attached = false
    }

    fun onVisibilityAggregated(isVisible: Boolean) {
        visible = isVisible
        check()
    }

    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        focused = hasWindowFocus
        check()
    }

    fun refreshData() {
        reported = false
        check()
    }

    private fun check() {
        if (reported || !attached || !visible || !focused) return
        // Posted, so the view is laid out before its rect on screen is read.
        view.post {
            if (!reported && attached && visible && view.getGlobalVisibleRect(Rect())) {
                reported = true
                onExposure()
            }
        }
    }
}
