/*
 * Contract for plugins that run a payment themselves and report through an Observer.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.managers.paymethod.PayMethodData
import rx.Observer

/**
 * 自带支付的插件；observer 收到购买类型，失败时收到错误
 */
interface PayablePlugin {
    fun pay(data: PayMethodData, observer: Observer<String>)
}
