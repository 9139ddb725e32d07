/*
 * Forwards subscription page events to the host's ISubscribeEvent. Each event is tagged with a
 * fixed name that depends on the sending method, and every send is dropped while no host is set.
 * The host sees these name strings, so renaming one changes what it receives.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.jalnoren.subscribe.api.ISubscribeEvent
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean

/**
 * 把订阅页的事件交给宿主的 ISubscribeEvent；没有设置时不发
 */
object SubscribeEventHelper {
    private var event: ISubscribeEvent? = null

    fun setEvent(event: ISubscribeEvent) {
        this.event = event
    }

    fun sendEvent(bean: SubscribeEventBean) = send("click", bean)

    fun sendFailEvent(bean: SubscribeEventBean) = send("fail", bean)

    fun sendStartPayEvent(bean: SubscribeEventBean) = send("startPay", bean)

    fun sendPageOpenEvent(bean: SubscribeEventBean) = send("pageOpen", bean)

    fun sendPaySuccessEvent(bean: SubscribeEventBean) = send("paySuccess", bean)

    fun sendPayFailureEvent(bean: SubscribeEventBean) = send("payFailure", bean)

    fun sendGoodsClickEvent(bean: SubscribeEventBean) = send("goodsClick", bean)

    /** 商品曝光 */
    fun sendGoodsEvent(bean: SubscribeEventBean) = send("goods", bean)

    /**
     * Every public sender ends here, so the null check lives in one place.
     */
    private fun send(name: String, bean: SubscribeEventBean) {
        event?.onEvent(name, bean)
    }
}
