/*
 * Outcome shared by ISubscribePay query, purchase and restore callbacks; des labels each.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 购买、恢复购买、商品查询的结果
 */
enum class SubscribePayStatus(val des: String) {
    SUCCESS("成功"),
    FAIL("失败"),
    CANCEL("取消"),
    NO_CONNECTED("未连接谷歌商店")
}
