/*
 * Lays out the shop's product groups as RecyclerView rows, where each group's viewTypeCode picks a
 * banner, navigation, common-goods, header-padding or footer view. The constructor copies the
 * groups, decides banner mode, drops the first banner group when banner mode is off and may insert
 * an empty header entry. Positions then map onto this adjusted copy, with one extra footer row
 * after it. Rows whose type does not fit the current mode get a plain empty View.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView
import com.ralbetec.jalnoren.eshop.page.shop.view.CommonGoodsView
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNoBannerView
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil

/**
 * 注意，本组件已废弃，kt代码不好排查问题
 */
@Deprecated("弃用，kt代码不好排查问题")
class GoodsGroupAdapter(list: List<GoodsGroupData>, val actionListener: GoodsPayCallback) : RecyclerView.Adapter<GoodsGroupAdapter.GroupViewHolder>() {

    private val items = ArrayList(list)
    private val groups = list// group/area数据集合
    var recycledViewPool = RecyclerView.RecycledViewPool()

    private var bannerMode = isBannerMode()//是否显示banner，存在3个及以上tab的导航时不显示

    private var hasHeader = false//是否增加了顶部padding

    init {
        if (!bannerMode) {
            removeBannerGroup()
        }
        ensureHeader()
    }

    /**
     * Returns false as soon as any navigation group (type 0) has three or more tabs; otherwise,
     * including for an empty list, it returns true.
     */
    private fun isBannerMode(): Boolean {
        items.forEach {
            if (it.viewTypeCode == 0 && it.areaTab.size >= 3) {
                return false
            }
        }
        return true
    }

    /**
     * Removes only the first banner group (type 1), and returning right after the removal keeps
     * the loop from going on over the changed list.
     */
    private fun removeBannerGroup() {
        items.forEach {
            if (it.viewTypeCode == 1) {
                items.remove(it)
                return
            }
        }
    }

    //必要时在顶部添加一个padding项
    private fun ensureHeader() {
        // Padding is added when the list is empty, or when the first remaining row is not
        // navigation and the first original group was not a banner; for example, a list that
        // starts with common goods gets padding at position 0.
        if (items.isEmpty()
                || (items.first().viewTypeCode != 0
                        && groups.first().viewTypeCode != 1)) {
            //不是导航的都添加一个padding
            items.add(0, GoodsGroupData())
            hasHeader = true
        }
    }


    override fun getItemCount(): Int {
        return items.size + 1//+1 表示结尾样式
    }

    /**
     * Position items.size is the footer row that getItemCount adds.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            (position == 0 && hasHeader) -> 4//顶部paddingView

            (position == items.size) -> 3//底部paddingView

            else -> items[position].viewTypeCode
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTypeCode: Int): GroupViewHolder {
        EshopLogUtil.test("onCreateViewHolder" + viewTypeCode)
        return when (viewTypeCode) {
            1 ->//banner
                if (bannerMode) GroupViewHolder(GoodsBannerView(parent.context, actionListener)) else GroupViewHolder(View(parent.context))

            0 ->//导航
                if (!bannerMode) GroupViewHolder(GoodsNavigationView(parent.context, actionListener)) else GroupViewHolder(View(parent.context))

            2 ->//普通商品
                GroupViewHolder(CommonGoodsView(parent.context, actionListener)) .apply {
                     (itemView as CommonGoodsView).setRecycledViewPool(recycledViewPool)
                }

            4 ->//顶部paddingView
                GroupViewHolder(GoodsNoBannerView(parent.context, actionListener))

            3 ->//底部paddingView
                GroupViewHolder(FootView(parent.context, actionListener))

            else ->
                GroupViewHolder(View(parent.context))
        }
    }


    /**
     * Changes only the type reported for position 0; it neither adds nor removes the padding entry
     * in items.
     */
    fun setHasHeader(hasHeader: Boolean) {
        this.hasHeader = hasHeader
    }

    fun getHasHeader(): Boolean = hasHeader


    /**
     * The footer position has no backing group and is skipped, while the header position binds its
     * empty GoodsGroupData.
     */
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        if (position < items.size) {
            val group = items[position]
            holder?.bindData(group)
        }
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(group: GoodsGroupData) {
            if (itemView is BaseGoodsGroupView) {
                (itemView as BaseGoodsGroupView).setData(group)
            }
        }
    }
}
