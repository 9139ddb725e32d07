/*
 * Supplies a ViewPager with one GoodsNavigationListView page for each tab of a navigation group
 * and passes each page the product and navigation callbacks. Created pages are tracked in a list,
 * so a caller can reach the live page for a tab index. destroyItem detaches a page and drops it
 * from that list.
 */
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
     * The pages that exist now; `destroyItem` removes a page, and `getNavigationListAt` finds one by
     * its tab.
     */
    private val navigationViews = ArrayList<GoodsNavigationListView>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
        navigationViews.remove(view)
    }

    /**
     * Matches on the identity of the tab object and returns null when that tab's page has not been
     * created yet or has already been destroyed.
     */
    fun getNavigationListAt(pos: Int) = navigationViews.firstOrNull { it.tab === group.areaTab[pos] }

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
