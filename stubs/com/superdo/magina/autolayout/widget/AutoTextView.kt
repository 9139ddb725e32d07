/*
 * Stand-in for the AutoLayout library's AutoTextView (com.superdo.magina.autolayout), which no
 * registry here serves: a TextView whose text size in px (in XML or through setUnitTextSize) is in
 * design pixels, scaled to the screen, and which can strike its text through in a colour of its own.
 */
package com.superdo.magina.autolayout.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.superdo.magina.autolayout.util.AutoLayoutHelper

open class AutoTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var strikePaint: Paint? = null

    init {
        if (attrs?.getAttributeValue(AutoLayoutHelper.ANDROID, "textSize")?.endsWith("px") == true) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutHelper.scale(textSize))
        }
    }

    fun setUnitTextSize(size: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutHelper.scale(size))
    }

    /** Draws a line through the text in the given colour. */
    fun setStrikeThroughColor(color: Int) {
        strikePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            strokeWidth = AutoLayoutHelper.scale(2f).coerceAtLeast(1f)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = strikePaint ?: return
        val line = layout ?: return
        val y = totalPaddingTop + (line.getLineTop(0) + line.getLineBottom(0)) / 2f
        canvas.drawLine(totalPaddingLeft + line.getLineLeft(0), y, totalPaddingLeft + line.getLineRight(0), y, paint)
    }
}
