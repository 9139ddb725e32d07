/*
 * Adapts a BBLoadingLayout to ISubscribeLoadingView: showing and hiding go straight to the layout,
 * while the close-click listener goes to the interface's own implementation.
 */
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

    override fun setOnCloseClick(listener: View.OnClickListener) {
        super.setOnCloseClick(listener)
    }
}
