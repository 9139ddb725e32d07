/*
 * Supplies ViewPager pages, one GoodsBannerItemView per product in the group, and passes taps to
 * the optional callback. With two or more products the count is inflated so paging appears
 * endless, and instantiateItem folds each position back onto the product list by modulo.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerItemView

class GoodsBannerPagerAdapter
(private val group: GoodsGroupData, // group/area数据
 val listener: GoodsPayCallback?) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
    }

    private val goodsCount: Int
        get() = group.goodsData.size

    //多于一个商品时返回很大的数量，实现循环滚动
    override fun getCount(): Int = if (group.goodsData.size > 1)
        1000000 * group.goodsData.size
    else
        group.goodsData.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val cnt = goodsCount
        // With 3 products, position 7 maps to index 1.
        val targetPosition = position % cnt
        val data = group.goodsData[targetPosition]
        // Tags the shared product with its group and banner flag before the item view reads it.
        data.setGroupId(group.areaID)
        data.setGroupName(group.areaName)
        data.setBanner(true)
        val view = GoodsBannerItemView(context, data)
        view.setOnClickListener {
            listener?.onGoodsSelected(data)
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`


}
