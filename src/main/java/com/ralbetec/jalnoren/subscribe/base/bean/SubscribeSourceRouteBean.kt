package com.ralbetec.jalnoren.subscribe.base.bean

import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeContainType
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVipType

/**
 * 订阅页的来源：来源页面与页面内位置，以及埋点附带的信息
 *
 * @param page 来源页面，如 "首页"
 * @param location 页面内的位置，如 "首页去广告入口"
 */
class SubscribeSourceRouteBean(val page: String, val location: String) {
    /** 来源所属的内容 */
    var contain: String? = null

    /** 来源内容的类型 */
    var containType: SubscribeContainType? = null

    /** 会员类型，null 时按 VIP */
    var vipType: SubscribeVipType? = null

    /** 内容标签 */
    var tags: List<String?>? = null

    /** 活动 id */
    var activityID: String? = null

    /** 相关商品 */
    var goods: List<String?>? = null

    /** 其他埋点参数 */
    var extra: Map<String, String>? = null
}
