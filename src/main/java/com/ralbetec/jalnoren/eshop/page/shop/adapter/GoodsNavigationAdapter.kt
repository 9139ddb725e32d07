/*
 * Adapts one navigation tab's product list to a RecyclerView and uses a separate gift item view
 * for products whose id contains the gift route. Binding stamps each product with the tab's id and
 * name, then sizes the item through AutoLayout scaling. Normal items get a fixed size, with extra
 * left margin on the first row and extra right margin on the last. Gift items shrink to a
 * near-zero width whenever the remote config does not turn on the gift entrance.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.bean.config.EshopGiftConfigBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationGiftItemView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationItemView
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.superdo.magina.autolayout.AutoLayoutUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper

class GoodsNavigationAdapter(val tab: GoodsAreaTab, val listener: GoodsPayCallback) : RecyclerView.Adapter<GoodsNavigationAdapter.NavigationViewHolder>() {

    private val goodsViewType = 1
    private val giftViewType = 2

    /**
     * Reads the remote config on every call; a missing config, a missing gift config, or any
     * showEntrance value other than true gives false.
     */
    private fun isGiftEntranceShown(): Boolean {
        val configBean = RemoteConfigCache.getInstance().eshopConfig
        if (configBean == null) {
            EshopLogUtil.d("gift", "isShowGift = false configBean is null")
            return false
        }
        if (RemoteConfigCache.getInstance().eshopConfig?.giftConfig == null) {
            EshopLogUtil.d("gift", "isShowGift = false configBean.getGiftConfig() is null")
            return false
        }
        EshopLogUtil.d("gift", "showEntrance is  ${RemoteConfigCache.getInstance().eshopConfig?.giftConfig?.showEntrance}")
        EshopLogUtil.d("gift", "isShowGift = ${RemoteConfigCache.getInstance().eshopConfig?.giftConfig?.showEntrance == true}")
        return RemoteConfigCache.getInstance().eshopConfig?.giftConfig?.showEntrance == true
    }



    private fun getGoodsAt(position: Int) = tab.data[position]

    private fun isGiftItem(data: GoodsData): Boolean = data.id.contains(EshopGiftConfigBean.route)


    override fun getItemCount(): Int = tab.data.size

    /**
     * Returns giftViewType (2) for gift products and goodsViewType (1) for the rest, so
     * onCreateViewHolder builds each kind with its own view class.
     */
    override fun getItemViewType(position: Int): Int {
        EshopLogUtil.d("gift", "position is $position ${getGoodsAt(position).goodsId} type is gift ${isGiftItem(getGoodsAt(position))} id os ${getGoodsAt(position).id}")
        return if (isGiftItem(getGoodsAt(position))) giftViewType else goodsViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder {
        EshopLogUtil.d("gift", "onCreateViewHolder type = ${if (viewType == giftViewType) "gift" else "goods"}")
        val itemView = if (viewType == giftViewType)
            GoodsNavigationGiftItemView(parent.context, listener)
        else
            GoodsNavigationItemView(parent.context, listener)
        return NavigationViewHolder(itemView)
    }


    /**
     * Sizes in design units are multiplied by the AutoLayout scale and converted to pixels. A
     * width or height of 0 leaves that dimension unchanged, while all four margins are always
     * overwritten. A view with no layout params gets new RecyclerView.LayoutParams.
     */
    private fun layoutItemView(v: View,
                               w: Float, h: Float,
                               ml: Float, mt: Float, mr: Float, mb: Float) {

        val layoutParams:ViewGroup.MarginLayoutParams = if (v.layoutParams == null)
            RecyclerView.LayoutParams(0, 0)
        else
            v.layoutParams as RecyclerView.LayoutParams

        val dip = AutoLayoutUtil.getScale(null)
        layoutParams?.apply {
            val scaler = AutoLayoutHelper
            if (w!=0f)width = scaler.toPixel(w*dip)
            if (h!=0f)height = scaler.toPixel(h*dip)
            setMargins(scaler.toPixel(ml*dip),
                    scaler.toPixel(mt*dip),
                    scaler.toPixel(mr*dip),
                    scaler.toPixel(mb*dip))
        }


        v.layoutParams = layoutParams
    }

    /**
     * The first row gets 214 units of left margin and the last row 214 units of right margin; a
     * one-item list takes only the first branch.
     */
    private fun applyItemMargins(vh: NavigationViewHolder) {
        when {
            vh.adapterPosition == 0 -> layoutItemView(vh.itemView,
                    673f, 561f,
                    214f, 0f, 0f, 0f)

            vh.adapterPosition == itemCount - 1 -> layoutItemView(vh.itemView,
                    673f, 561f,
                    0f, 0f, 214f, 0f)

            else -> layoutItemView(vh.itemView,
                    673f, 561f,
                    0f, 0f, 0f, 0f)

        }
    }

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        val data = getGoodsAt(position)
        data.setGroupId(tab.areaTabID)
        data.setGroupName(tab.areaTabName)
        data.setBanner(false)
        data.localProductPlace = ""
        // Recycled holders can keep an earlier visibility, so both branches set it explicitly.
        if (!isGiftEntranceShown() && holder.itemView is GoodsNavigationGiftItemView) {
            holder.itemView.visibility = View.GONE

            val startMargin = if (holder.adapterPosition == 0) 214f else 0f

            val endMargin = if (holder.adapterPosition == itemCount - 1) 214f else 0f

            // The width is 0.1 rather than 0 because layoutItemView skips a zero width; the
            // margins are kept so the list's outer spacing stays when the gift item is first or
            // last.
            layoutItemView(holder.itemView,
                    0.1F, 561f,
                    startMargin, 0f, endMargin, 0f)
        } else {
            holder.itemView.visibility = View.VISIBLE
            applyItemMargins(holder)
        }

        // The tab style's header title is passed to the item view as a prefix.
        val styleTitle = tab.style.headerTitle
        holder.bindData(data, styleTitle)

    }

    inner class NavigationViewHolder(val itemView: GoodsNavigationItemView) : RecyclerView.ViewHolder(itemView) {
        fun bindData(data: GoodsData, prefix: String) {
            itemView.bindData(data, prefix)
        }

    }
}
