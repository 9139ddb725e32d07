package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.databinding.GoodsNavigationBinding
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsNavigationPagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback

/**
 * The navigation group of the shop home (shown instead of the banner when it has three tabs or
 * more): the header, the tab strip and one page of goods per tab, with arrows that scroll the
 * shown page's goods while it can scroll that way.
 */
class GoodsNavigationView(context: Context, private val listener: GoodsPayCallback) : BaseGoodsGroupView(context) {

    /**
     * Told by the goods list of a tab when it scrolls.
     */
    interface NavigationCallback {
        fun onListScrolled(list: GoodsNavigationListView)
    }

    private val binding = GoodsNavigationBinding.inflate(LayoutInflater.from(context), this, true)
    private var pagerAdapter: GoodsNavigationPagerAdapter? = null
    private val navigationCallback = object : NavigationCallback {
        override fun onListScrolled(list: GoodsNavigationListView) {
            if (list === currentList()) updateArrows(list)
        }
    }

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.giftListPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.tabView.selectTab(position)
                currentList()?.let { updateArrows(it) }
            }
        })
        binding.giftListToLeft.setOnClickListener { currentList()?.scrollPage(-1) }
        binding.giftListToRight.setOnClickListener { currentList()?.scrollPage(1) }
    }

    override fun setData(data: GoodsGroupData) {
        binding.headerView.setAction(listener)
        pagerAdapter = GoodsNavigationPagerAdapter(data, listener, navigationCallback)
        binding.giftListPager.adapter = pagerAdapter
        binding.tabView.setTabs(data.areaTab ?: emptyList()) { index -> binding.giftListPager.currentItem = index }
    }

    /**
     * True while the shown tab has more goods to the right.
     */
    override fun isAvailable() = currentList()?.canScrollHorizontally(1) == true

    private fun updateArrows(list: GoodsNavigationListView) {
        binding.giftListToLeft.visibility = if (list.canScrollHorizontally(-1)) View.VISIBLE else View.GONE
        binding.giftListToRight.visibility = if (list.canScrollHorizontally(1)) View.VISIBLE else View.GONE
    }

    private fun currentList(): GoodsNavigationListView? {
        val adapter = pagerAdapter ?: return null
        if (adapter.count == 0) return null
        return adapter.getNavigationListAt(binding.giftListPager.currentItem)
    }
}
