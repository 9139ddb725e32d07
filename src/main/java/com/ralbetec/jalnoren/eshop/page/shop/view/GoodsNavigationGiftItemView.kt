package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback

/**
 * The gift tile of a navigation tab: a tap asks the host to deliver the gift.
 */
class GoodsNavigationGiftItemView(context: Context, listener: GoodsPayCallback) :
    GoodsNavigationItemView(context, listener) {

    override fun onItemClick(data: GoodsData) {
        ShopManager.INSTANCE.callback.giftDelivery()
    }
}
