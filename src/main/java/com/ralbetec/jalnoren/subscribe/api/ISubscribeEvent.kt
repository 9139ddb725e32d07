package com.ralbetec.jalnoren.subscribe.api

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean

/**
 * 订阅页的事件交给宿主（例如转给游戏或统计）
 */
interface ISubscribeEvent {
    /** event 为事件名，见 SubscribeEventHelper */
    fun onEvent(event: String, bean: SubscribeEventBean)
}
