/*
 * Stand-in for the AutoLayout library's AutoLayoutHelper (com.superdo.magina.autolayout), which no
 * registry here serves: scales design sizes to the screen and sets them on views. A width or height
 * of 0 leaves that size as it is.
 */
package com.superdo.magina.autolayout.util

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.superdo.magina.autolayout.AutoLayoutUtil
import kotlin.math.roundToInt

object AutoLayoutHelper {

    @JvmStatic
    fun scale(size: Float): Float = size * AutoLayoutUtil.getScale()

    @JvmStatic
    fun scaleSize(size: Float): Float = scale(size)

    @JvmStatic
    fun scaleSize(size: Int): Int = toPx(size.toFloat())

    @JvmStatic
    fun toPxFloat(size: Int): Float = scale(size.toFloat())

    /** A design size in whole pixels. */
    @JvmStatic
    fun toPx(size: Float): Int = toPixel(scale(size))

    @JvmStatic
    fun scaleDp(size: Float): Int = toPx(size)

    /** A size already in pixels, rounded to whole pixels. */
    @JvmStatic
    fun toPixel(px: Float): Int = px.roundToInt()

    @JvmStatic
    fun scaleInt(px: Float): Int = toPixel(px)

    @JvmStatic
    fun getScaler(): AutoLayoutScaler = AutoLayoutScaler()

    /** Sets a size in pixels. */
    @JvmStatic
    fun setWidth(view: View, width: Int, height: Int) {
        val lp = view.layoutParams ?: return
        if (width != 0) lp.width = width
        if (height != 0) lp.height = height
        view.layoutParams = lp
    }

    @JvmStatic
    fun setSize(view: View, width: Float, height: Float) = setWidth(view, toPx(width), toPx(height))

    @JvmStatic
    fun applyScale(view: View, width: Float, height: Float) = setSize(view, width, height)

    /** Sets the design size and margins (left, top, right, bottom) of a view. */
    @JvmStatic
    fun setViewLayout(view: View, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
        setSize(view, width, height)
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.setMargins(toPx(left), toPx(top), toPx(right), toPx(bottom))
        view.layoutParams = lp
    }

    @JvmStatic
    fun setMargins(view: View, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) =
        setViewLayout(view, width, height, left, top, right, bottom)

    @JvmStatic
    fun setViewMargins(view: View, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) =
        setViewLayout(view, width, height, left, top, right, bottom)

    @JvmStatic
    fun setSpacing(view: View, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) =
        setViewLayout(view, width, height, left, top, right, bottom)

    @JvmStatic
    fun setViewSize(view: View, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) =
        setViewLayout(view, width, height, left, top, right, bottom)

    @JvmStatic
    fun setSizeAndMargins(view: View, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) =
        setViewLayout(view, width, height, left, top, right, bottom)

    /** Sets the design size and padding (left, top, right, bottom) of a view. */
    @JvmStatic
    fun scalePadding(view: View, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
        setSize(view, width, height)
        view.setPadding(toPx(left), toPx(top), toPx(right), toPx(bottom))
    }

    /** Sets the design padding (left, top, right, bottom) of a view. */
    @JvmStatic
    fun setPadding(view: View, left: Float, top: Float, right: Float, bottom: Float) =
        view.setPadding(toPx(left), toPx(top), toPx(right), toPx(bottom))

    /** Sets the left and top margins of a view. */
    @JvmStatic
    fun setMarginLeft(view: View, left: Float, top: Float) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.leftMargin = toPx(left)
        lp.topMargin = toPx(top)
        view.layoutParams = lp
    }

    /**
     * Scales the sizes an XML layout gives in px (design pixels) to the screen; sizes in other
     * units stay as they are.
     */
    internal fun scaleXmlParams(lp: ViewGroup.LayoutParams, attrs: AttributeSet?) {
        if (attrs == null) return
        fun px(name: String) = attrs.getAttributeValue(ANDROID, name)?.endsWith("px") == true
        fun scaled(size: Int) = toPx(size.toFloat())
        if (px("layout_width") && lp.width > 0) lp.width = scaled(lp.width)
        if (px("layout_height") && lp.height > 0) lp.height = scaled(lp.height)
        if (lp is ViewGroup.MarginLayoutParams) {
            val all = px("layout_margin")
            if (all || px("layout_marginLeft")) lp.leftMargin = scaled(lp.leftMargin)
            if (all || px("layout_marginTop")) lp.topMargin = scaled(lp.topMargin)
            if (all || px("layout_marginRight")) lp.rightMargin = scaled(lp.rightMargin)
            if (all || px("layout_marginBottom")) lp.bottomMargin = scaled(lp.bottomMargin)
        }
    }

    internal const val ANDROID = "http://schemas.android.com/apk/res/android"

    /** A scaler handed out by [getScaler]; its companion offers the same work without one. */
    class AutoLayoutScaler {
        fun scale(size: Float): Int = toPx(size)

        /** A design font size in pixels. */
        fun scaleFont(size: Int): Float = toPxFloat(size)

        fun setViewOffset(view: View, left: Float, top: Float) = setMarginLeft(view, left, top)

        companion object {
            fun scale(size: Float): Float = AutoLayoutHelper.scale(size)

            fun setSize(view: View, width: Float, height: Float) = AutoLayoutHelper.setSize(view, width, height)

            fun setRoundEdges(view: View, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) =
                setViewLayout(view, width, height, left, top, right, bottom)
        }
    }
}
