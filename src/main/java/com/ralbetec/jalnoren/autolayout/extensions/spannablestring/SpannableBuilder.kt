/*
 * Builds styled text for one TextView piece by piece. append adds a piece and remembers where it
 * starts, and clickable styles that latest piece. build puts the finished text on the view. When
 * called with true, build also turns on link movement so the clickable spans receive taps.
 * clickable must come after the append it styles; calling it twice styles the same piece again.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.superdo.magina.autolayout.util.AutoLayoutHelper

/**
 * 给 TextView 拼带样式的文字：SpannableBuilder.factory.from(textView).append(...).clickable(...).build(true)
 */
class SpannableBuilder private constructor(private val textView: TextView) {
    private val text = SpannableStringBuilder()
    /**
     * Start offset of the latest append; clickable spans run from here to the current end of the
     * text.
     */
    private var lastStart = 0

    fun append(part: String) = apply {
        // For example, after append("Agree to ") and append("Terms"), lastStart is 9 and a
        // following clickable covers only "Terms".
        lastStart = text.length
        text.append(part)
    }

    /**
     * 上一段文字可点击
     *
     * @param underline 是否加下划线
     * @param colorRes 文字颜色资源
     * @param textSize 字号（设计稿尺寸），0 为不变
     * @param underlineThickness 下划线粗细（设计稿尺寸），0 为默认
     */
    fun clickable(
        onClick: () -> Unit,
        underline: Boolean,
        colorRes: Int,
        textSize: Int,
        underlineThickness: Int
    ) = apply {
        // Resolved once here, so every redraw of the span uses this color.
        val color = ContextCompat.getColor(textView.context, colorRes)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
                // The underline thickness setter exists only from Android Q on; older systems keep
                // the default thickness.
                if (underline && underlineThickness > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ds.underlineThickness = AutoLayoutHelper.scale(underlineThickness.toFloat())
                }
            }
        }, lastStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (textSize > 0) {
            // Design size converted to whole pixels; a textSize of 0 leaves the surrounding size.
            text.setSpan(AbsoluteSizeSpan(AutoLayoutHelper.toPx(textSize.toFloat())), lastStart, text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** 设到 TextView 上；clickable 为 true 时让可点击的文字响应点击 */
    fun build(clickable: Boolean) {
        textView.text = text
        if (clickable) {
            // A ClickableSpan gets no taps without LinkMovementMethod; the transparent highlight
            // hides the color a tapped span would otherwise show.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * The companion is named factory, so Java calls SpannableBuilder.factory.from(textView).
     */
    companion object factory {
        fun from(textView: TextView) = SpannableBuilder(textView)
    }
}
