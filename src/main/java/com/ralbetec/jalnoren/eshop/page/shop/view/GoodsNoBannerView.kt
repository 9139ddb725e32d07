package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.databinding.NoBannerBinding
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * The first row of a shop home without a banner: just the header.
 */
class GoodsNoBannerView(context: Context, listener: GoodsPayCallback) : AutoRelativeLayout(context) {

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        NoBannerBinding.inflate(LayoutInflater.from(context), this, true).headerView.setAction(listener)
    }
}
