/*
 * Draws one goods of a navigation tab and turns a tap into a goods action. bindData fills the
 * label, name and picture and installs the click handler. The tap builds pay data for the goods,
 * asks the callback to compute the goods' state from its version and that pay data, and passes the
 * state back to the callback along with this view. Subclasses override onItemClick to act
 * differently on a tap.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory
import com.ralbetec.jalnoren.eshop.databinding.GoodsNavigationItemBinding
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * A goods tile of a navigation tab: the picture, the tab's title on a label and the goods name. A
 * tap opens the goods the way a card does.
 */
open class GoodsNavigationItemView(context: Context, protected val listener: GoodsPayCallback) :
    AutoRelativeLayout(context) {

    protected val binding = GoodsNavigationItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        UIUtils.setButtonAni(this)
    }

    fun bindData(data: GoodsData, prefix: String) {
        binding.giftItemLabelTextTop.text = prefix
        // An empty prefix hides the whole label box rather than showing an empty label.
        binding.giftItemTopLabel.visibility = if (prefix.isEmpty()) View.GONE else View.VISIBLE
        binding.giftItemLabelTextBottom.text = data.goodsName
        // The placeholder follows the app variant; a null goodsImg is passed on to the helper as
        // it is.
        ImageLoadHelper.loadImageOrResource(
            binding.giftItemGoodsImg, data.goodsDetail?.goodsImg,
            if (ShopManager.INSTANCE.isInternationalApp) R.drawable.eshop_overseas_placeholder
            else R.drawable.eshop_inland_placeholder
        )
        // Set on each bind, so a reused view opens the goods it last showed.
        setOnClickListener { onItemClick(data) }
    }

    protected open fun onItemClick(data: GoodsData) {
        val payData = PayDataFactory.getInstance().create().getPayData(data.goodsId)
        // A goods without a version counts as "0" and one without pay data as not limited-free;
        // the second argument is always empty here.
        val state = listener.computeGoodsLabel(data.version ?: "0", "", payData?.isLimitFree ?: false, payData)
        // A null module id is passed as an empty string.
        listener.onGoodsStateChanged(state, data.moduleId ?: "", data, this)
    }
}
