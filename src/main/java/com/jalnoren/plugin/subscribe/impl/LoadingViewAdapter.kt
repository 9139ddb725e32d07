package com.jalnoren.plugin.subscribe.impl

import android.view.View

import com.jalnoren.widgets.loading.BBLoadingLayout
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView

/**
 * 描述： loading view
 *
 */
class LoadingViewAdapter(private val layout: BBLoadingLayout) : ISubscribeLoadingView {
    override fun showLoading() {
        layout.showLoading()
    }

    override fun hideLoading() {
        layout.hideLoading()
    }

    /**
     * The layout shows its close button once the listener is set.
     */
    override fun setOnCloseClick(listener: View.OnClickListener) {
        layout.setOnCloseListener(listener)
    }
}
