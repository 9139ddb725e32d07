/*
 * Slides a box horizontally in and out by animating its translationX between two scaled offsets.
 * The box starts at the hidden offset. moveIn and moveOut both go through moveTo, which cancels
 * any running animation and then starts a 300 ms one from the box's current position.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.eshop.R
import com.superdo.magina.autolayout.util.AutoLayoutHelper

class ShopToTopButton constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    var animator: ObjectAnimator? = null

    private var showX = AutoLayoutHelper.scaleSize(110).toFloat()
    private var hiddenX = AutoLayoutHelper.scaleSize(400).toFloat()

    private val box: AutoRoundShadowView by lazy {
        findViewById<AutoRoundShadowView>(R.id.box)
    }

    init {
        View.inflate(context, R.layout.layout_to_top, this)
        box.translationX = hiddenX
    }

    fun moveOut() {
        moveTo(hiddenX)
    }

    fun moveIn() {
        moveTo(showX)
    }

    fun moveTo(moveX: Float) {
        // Avoids starting a zero-length animation when the box is already at the target.
        if (box.translationX == moveX) {
            return
        }
        animator?.cancel()
        // Starting from the current translationX lets a cancelled slide reverse without jumping.
        val newAnimator = ObjectAnimator.ofFloat(box, "translationX", box.translationX, moveX)
        newAnimator.duration = 300
        newAnimator.start()
        animator = newAnimator
    }
}
