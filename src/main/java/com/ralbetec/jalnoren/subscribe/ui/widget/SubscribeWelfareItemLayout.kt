/*
 * Builds a horizontal row in code: an icon and a single-line text that can scroll as a marquee. A
 * click starts the scroll and then calls the optional listener. updateView sets the icon size, the
 * image and the text, and it can be called again to reuse the row.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 一项会员权益：图标加一行说明。说明太长时点一下开始跑马灯滚动
 */
class SubscribeWelfareItemLayout(context: Context) : AutoLinearLayout(context) {
    private val ivIcon = ImageView(context)
    private val tvDesc = AutoTextView(context)
    private var onMarquee: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The icon starts at 0 by 0, so it takes no space until updateView sizes it.
        addView(ivIcon, LayoutParams(0, 0))
        tvDesc.setSingleLine()
        tvDesc.ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 makes the marquee repeat without end.
        tvDesc.marqueeRepeatLimit = -1
        tvDesc.setTextColor(ContextCompat.getColor(context, R.color.subs_text))
        tvDesc.setUnitTextSize(36f)
        addView(tvDesc, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        AutoLayoutHelper.setMargins(tvDesc, 0f, 0f, 16f, 0f, 0f, 0f)
        setOnClickListener {
            // A TextView marquee only runs while the view is selected or focused, so this line
            // starts the scroll. Nothing here unselects it.
            tvDesc.isSelected = true
            onMarquee?.invoke()
        }
    }

    /**
     * @param iconResId 本地图标，iconURL 为空时用，也是网络图标的占位图
     * @param size 图标边长（设计稿尺寸）
     */
    fun updateView(iconResId: Int?, iconURL: String?, content: String?, size: Float) {
        AutoLayoutHelper.setSize(ivIcon, size, size)
        if (iconURL.isNullOrBlank()) {
            // With neither a URL nor a local id, the icon keeps its previous image.
            iconResId?.let { ivIcon.setImageResource(it) }
        } else {
            SubscribeBusinessHelper.loadImage(ivIcon, iconURL, iconResId ?: 0)
        }
        tvDesc.text = content
    }

    /** 开始跑马灯时通知 */
    fun setOnMarqueeListener(listener: () -> Unit) {
        onMarquee = listener
    }
}
