package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ralbetec.jalnoren.eshop.databinding.HeadViewBinding
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * The top bar of the shop home. Its close button closes the shop through the page's callback.
 */
class HeaderView(context: Context, attrs: AttributeSet?) :
    AutoRelativeLayout(context, attrs) {

    private val binding = HeadViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var action: GoodsPayCallback? = null

    init {
        UIUtils.setButtonAni(binding.closeButton)
        binding.closeButton.setOnClickListener { action?.showRestoreDialog() }
    }

    fun setAction(action: GoodsPayCallback?) {
        this.action = action
    }
}
