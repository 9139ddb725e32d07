package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationListView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView

class GoodsNavigationPagerAdapter(val group: GoodsGroupData, // group/area数据
                                  val listener: GoodsPayCallback?,
                                  private val navigationCallback: GoodsNavigationView.NavigationCallback?) : PagerAdapter() {

    /**
     * Views are appended in the order they are instantiated, and `destroyItem` never removes them.
     * `getNavigationListAt` therefore indexes by that order.
     */
    private val navigationViews = ArrayList<GoodsNavigationListView>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
    }

    fun getNavigationListAt(pos: Int) = navigationViews[pos]

    /**
     * One page per area tab.
     */
    override fun getCount(): Int = group.areaTab.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tab = group.areaTab[position]
        val view = GoodsNavigationListView(container.context, tab, listener, navigationCallback)
        navigationViews.add(view)
        //消费点击事件
        view.setOnClickListener {

        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`


}
