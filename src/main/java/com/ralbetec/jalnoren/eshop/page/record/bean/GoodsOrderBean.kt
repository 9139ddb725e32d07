package com.ralbetec.jalnoren.eshop.page.record.bean

/**
 * @param name 显示
 * @param goodsId List<String>
 */
data class GoodsOrderBean(
        val name: String,
        val goodsId: List<String>
)
