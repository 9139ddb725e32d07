/*
 * Shows one navigation tab's goods in a horizontal list and reports each scroll to the navigation
 * callback, passing itself, so the owner can tell which row moved. Without a pay callback the list
 * gets no adapter and shows nothing. canScrollHorizontally forwards to the inner list, and
 * scrollPage pages it by three quarters of its width.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.databinding.GoodsNavigationListBinding
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsNavigationAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * The goods of one navigation tab in a row that scrolls sideways.
 */
class GoodsNavigationListView(
    context: Context,
    val tab: GoodsAreaTab,
    listener: GoodsPayCallback?,
    private val navigationCallback: GoodsNavigationView.NavigationCallback?
) : AutoRelativeLayout(context) {

    private val binding = GoodsNavigationListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.giftRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        listener?.let { binding.giftRecyclerView.adapter = GoodsNavigationAdapter(tab, it) }
        binding.giftRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll step, including the smooth scrolls that scrollPage starts.
                navigationCallback?.onListScrolled(this@GoodsNavigationListView)
            }
        })
    }

    /**
     * Answers for the inner list, so callers learn whether the goods can still move, not whether
     * this layout can.
     */
    override fun canScrollHorizontally(direction: Int) = binding.giftRecyclerView.canScrollHorizontally(direction)

    /**
     * Scrolls the goods by most of the row's width: -1 to the left, 1 to the right.
     */
    fun scrollPage(direction: Int) {
        // Integer math: a 1000-pixel row scrolls by 750 for 1 and by -750 for -1; before layout
        // the width is 0 and nothing moves.
        binding.giftRecyclerView.smoothScrollBy(direction * binding.giftRecyclerView.width * 3 / 4, 0)
    }
}
