/*
 * Two-valued member flag, YES or NO, whose des supplies the label.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 是否是会员
 */
enum class SubscribeVipStatus(val des: String) {
    YES("是"),
    NO("否")
}
