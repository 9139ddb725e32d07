/*
 * Holds the server's list of in-app goods, each of which can be turned into a SkuDetailBean.
 */
package com.jalnoren.plugin.gamepay.bean

import com.jalnoren.bean.SkuDetailBean

/**
 * 服务器下发的游戏内购商品
 */
class GetInAppGoodsBean(val inAppGoodsInfoList: List<InAppGoodsInfo>?) {

    class InAppGoodsInfo(
        val goodsID: Int,
        val goodsName: String?,
        val description: String?,
        /** 商店的商品标识 */
        val inAppProductID: String?,
        val moduleIDList: List<String>?,
    ) {
        /** 商品的信息（价格要向商店查询） */
        fun toSkuDetailBean(): SkuDetailBean {
            // Both sku and id take the store product id, and goodsID becomes text, so 12 becomes
            // "12". Price fields stay unset until the store is queried.
            val bean = SkuDetailBean()
            bean.sku = inAppProductID
            bean.id = inAppProductID
            bean.goodsId = goodsID.toString()
            bean.name = goodsName
            bean.desc = description
            bean.setModuleIDList(moduleIDList)
            return bean
        }
    }
}
