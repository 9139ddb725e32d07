/*
 * A FrameLayout that meets the loading-view contract only by switching its own visibility.
 * Whatever it shows comes from its children, not from this code.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView

/**
 * 订阅页自带的加载布局（宿主不提供时用）：盖住页面的转圈
 */
class SubscribeLoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ISubscribeLoadingView {

    override fun showLoading() {
        visibility = VISIBLE
    }

    override fun hideLoading() {
        visibility = GONE
    }
}
