/*
 * Horizontal strip of navigation tabs. setTabs builds an adapter from the tab list and the
 * selection handler, and selectTab forwards an index to that adapter; selectTab before setTabs
 * does nothing.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.databinding.GoodsNavigationTabBinding
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsTabAdapter
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * The tab strip of the navigation group.
 */
class GoodsNavigationTabView(context: Context, attrs: AttributeSet?) :
    AutoRelativeLayout(context, attrs) {

    private val binding = GoodsNavigationTabBinding.inflate(LayoutInflater.from(context), this, true)
    private var adapter: GoodsTabAdapter? = null

    init {
        binding.tabRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    fun setTabs(tabs: List<GoodsAreaTab>, onSelected: (Int) -> Unit) {
        // Replaces any previous adapter, so the old adapter's state is dropped along with it.
        adapter = GoodsTabAdapter(tabs, onSelected)
        binding.tabRecyclerView.adapter = adapter
    }

    fun selectTab(index: Int) {
        adapter?.selectTab(index)
    }
}
