package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.EshopLayoutFootViewBinding
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * The last row of the shop home: purchase records, terms of service and privacy policy, and the
 * restore and feedback buttons when the host offers them. The feedback button shows the host's
 * unread count while the row is on screen. (GoodsPayCallback's names for these links are
 * historical: dismissDialog opens the records, onPayFailed restores purchases, onRestoreSuccess
 * opens the terms, showLoading the privacy policy and hideLoading the feedback.)
 */
class FootView(context: Context, private val listener: GoodsPayCallback) : AutoLinearLayout(context) {

    private val binding = EshopLayoutFootViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.itemTransactionRecord.setOnClickListener { listener.dismissDialog() }
        binding.itemTermsOfService.setOnClickListener { listener.onRestoreSuccess() }
        binding.itemPrivacyPolicy.setOnClickListener { listener.showLoading() }
        binding.refreshButton.setOnClickListener { listener.onPayFailed() }
        binding.feedbackButton.setOnClickListener { listener.hideLoading() }
        binding.refreshButton.visibility = if (listener.isShowRestore()) View.VISIBLE else View.GONE
        binding.feedbackButton.visibility = if (listener.isShowContactUs()) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ShopManager.INSTANCE.callback.registerUnreadNumber { number ->
            HandlerUtil.runOnUiThread { binding.unreadNumber.setNumber(number) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ShopManager.INSTANCE.callback.unregisterUnreadNumber()
    }
}
