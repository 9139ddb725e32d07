/*
 * Inflates the error layout into itself and exposes it through ISubscribeErrorView. showNoNet and
 * showEmpty set the message text and make the view visible, and hideLayout hides it. The back and
 * retry handlers go to the inflated children, and the general click handler goes to the layout
 * itself.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeErrorView
import com.ralbetec.jalnoren.subscribe.helper.DefaultResources
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 订阅页自带的错误布局：返回按钮、提示文字和重试按钮
 */
class SubscribeErrorLayout(context: Context) : AutoRelativeLayout(context), ISubscribeErrorView {
    private val ivBack: View
    private val tvMessage: TextView
    private val tvRetry: View

    init {
        View.inflate(context, R.layout.subs_layout_error, this)
        ivBack = findViewById(R.id.ivBack)
        tvMessage = findViewById(R.id.tvMessage)
        tvRetry = findViewById(R.id.tvRetry)
        // Filling the background with the page's primary color hides the content underneath.
        setBackgroundColor(DefaultResources.getInstance().getPrimary())
    }

    override fun hideLayout() {
        visibility = GONE
    }

    override fun showNoNet() = show(R.string.subs_no_network)

    override fun showEmpty() = show(R.string.subs_no_product)

    private fun show(messageRes: Int) {
        tvMessage.setText(messageRes)
        visibility = VISIBLE
    }

    override fun setBackOnClick(onBack: () -> Unit) {
        ivBack.setOnClickListener { onBack() }
    }

    override fun setOnRetry(listener: OnClickListener) {
        tvRetry.setOnClickListener(listener)
    }

    override fun setOnClick(listener: OnClickListener) {
        setOnClickListener(listener)
    }

    /**
     * Cutout insets become padding, so the back button and the text stay clear of the notch. Each
     * call replaces the previous padding.
     */
    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        setPadding(left, top, right, bottom)
    }
}
