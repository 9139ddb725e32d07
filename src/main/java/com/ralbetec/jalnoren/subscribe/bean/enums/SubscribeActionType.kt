/*
 * Eleven user actions on the subscribe page, each labelled by des, for example RETRY.
 */
package com.ralbetec.jalnoren.subscribe.bean.enums

/**
 * 订阅页上用户的操作
 */
enum class SubscribeActionType(val des: String) {
    SUBSCRIBE("订阅"),
    NOT_NET("无网络"),
    START_PAY("开始支付"),
    PAY_SUCCESS("支付成功"),
    CLOSE("关闭"),
    NEXT_TIME("以后再说"),
    LOGIN("登录"),
    OK("确定"),
    FEEDBACK("用户反馈"),
    BLANK("空白处"),
    RETRY("重试")
}
