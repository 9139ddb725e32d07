/*
 * VIP is the only constant; SubscribeSourceRouteBean treats a null vipType as VIP.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 会员类型
 */
enum class SubscribeVipType(val des: String) {
    VIP("会员")
}
