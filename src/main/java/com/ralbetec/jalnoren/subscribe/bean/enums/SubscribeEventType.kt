/*
 * Two tracking event kinds, exposure and click, with labels in des.
 */
package com.ralbetec.jalnoren.subscribe.bean.enums

/**
 * 埋点的事件类型
 */
enum class SubscribeEventType(val des: String) {
    EXPOSURE("曝光"),
    CLICK("点击")
}
