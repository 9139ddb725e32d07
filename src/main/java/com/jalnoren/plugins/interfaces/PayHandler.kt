/*
 * Shows the store's purchase page for an already queried product and reports through the given
 * SkuDetailsCallback.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.gamepay.manager.SkuDetailsCallback

/**
 * 商品查询到之后，展示支付（拉起商店的购买页）
 */
interface PayHandler {
    fun show(data: PayMethodData, skuDetail: SkuDetailBean, callback: SkuDetailsCallback)
}
