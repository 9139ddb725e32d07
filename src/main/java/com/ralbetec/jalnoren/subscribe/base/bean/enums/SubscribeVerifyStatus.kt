/*
 * Three verification outcomes, each with a display label in des.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 家长验证的结果
 */
enum class SubscribeVerifyStatus(val des: String) {
    SUCCESS("成功"),
    FAIL("失败"),
    CANCEL("取消")
}
