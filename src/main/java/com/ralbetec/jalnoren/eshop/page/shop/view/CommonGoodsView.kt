package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.databinding.GoodsSectionBinding
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.common.GoodsItemAdapter

/**
 * A goods group of the shop home: its name over a row of goods cards that scrolls sideways.
 */
class CommonGoodsView(context: Context, private val listener: GoodsPayCallback) : BaseGoodsGroupView(context) {

    private val binding = GoodsSectionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.rvGoods.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * The rows of one list share their cards.
     */
    fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool) {
        binding.rvGoods.setRecycledViewPool(pool)
    }

    override fun setData(data: GoodsGroupData) {
        binding.tvAreaTitle.setStrokeText(data.areaName)
        binding.rvGoods.adapter = GoodsItemAdapter(data, listener)
    }

    /**
     * True while more cards lie to the right, so a sideways swipe shows more.
     */
    override fun isAvailable() = binding.rvGoods.canScrollHorizontally(1)

    /**
     * The home list came to rest with this row in view: its cards check their exposure again.
     */
    fun onScrollEnd() {
        for (i in 0 until binding.rvGoods.childCount) {
            (binding.rvGoods.getChildAt(i) as? BaseGoodsItemView)?.resetRecord()
        }
    }
}
