/*
 * Shows goods-area tabs in a RecyclerView and keeps a single selected index. A click selects the
 * tab, passes the index to the callback and records navigation-click events. selectedIndex is the
 * only source of selection: each bind draws its view selected or not from it. selectTab deselects
 * every created view in tabViews, then rebinds only the new position.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationTabItemView

class GoodsTabAdapter(
    val data: List<GoodsAreaTab>,
    val callback: (index: Int) -> Unit,
) : RecyclerView.Adapter<GoodsTabAdapter.TabViewHolder>() {

    /**
     * Every tab view created, for deselectAll. Recycled views show other tabs in turn, so a tab is
     * drawn selected or not when its position binds.
     */
    private val tabViews = mutableListOf<GoodsNavigationTabItemView>()

    /**
     * -1 means nothing is chosen yet, so the next bind adopts its own position as selected.
     */
    private var selectedIndex = -1

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view = GoodsNavigationTabItemView(parent.context)
        tabViews.add(view)
        return TabViewHolder(view)
    }

    fun selectTab(index: Int) {
        if (index < 0 || index >= data.size) return                  // 越界检查
        if (selectedIndex == index) return           // 已选中则不处理
        // Deselecting every view directly clears the old tab without rebinding it. A recycled view
        // is redrawn from selectedIndex on its next bind.
        deselectAll()
        selectedIndex = index
        notifyItemChanged(index)
    }

    private fun deselectAll() {
        tabViews.forEach {
            it.deselect()
        }
    }

    override fun onBindViewHolder(
        vh: TabViewHolder,
        index: Int,
    ) {
        vh.bindData(data[index])
        if (selectedIndex == -1) {               // 尚未选中时默认选中当前绑定的标签
            selectedIndex = vh.adapterPosition
        }
        if (index == selectedIndex) vh.view.select() else vh.view.deselect()
        vh.view.setOnClickListener {
            // adapterPosition is read at click time, not the bound index. If selectTab rejects the
            // value, for example -1 or an already selected tab, selectedIndex stays as it was and
            // the callback still receives it.
            selectTab(vh.adapterPosition)
            callback.invoke(selectedIndex)
            reportTabClick(data[index])
        }
    }

    private fun reportTabClick(data: GoodsAreaTab) {
        val config = RemoteConfigCache.getInstance().getEshopConfig()
        // The channel is null when no eshop config is cached, and it is passed on as is.
        val channel = config?.sharjahConfig?.sourceDes
        val map = hashMapOf<String, String>()
        map["style"] = data.style.headerTitle
        // selectType is set for non-international apps and for international apps with a
        // subscription. International apps without a subscription leave it out of the map.
        if (ShopManager.INSTANCE.isInternationalApp) {
            if (ShopManager.INSTANCE.callback.haveSubscribe()) {
                map["selectType"] = "订阅"
            }
        } else {
            map["selectType"] = "会员"
        }
        map["selectStyle"] = "导航栏分栏"
        SharjahEventManager.get().recordNavigationClick(channel, map)
        SharjahEventManager.get().recordNavigationClickFeedback(channel, map)
    }

    inner class TabViewHolder(val view: GoodsNavigationTabItemView) : RecyclerView.ViewHolder(view) {

        fun bindData(data: GoodsAreaTab) {
            view.setData(data)
        }

    }

}
