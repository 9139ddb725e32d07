package com.ralbetec.jalnoren.subscribe.api

import android.app.Activity
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.GoogleProductBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean

/**
 * 宿主提供的 Google Play 订阅。回调可以在任何线程。
 */
interface ISubscribePay {
    /** 查询这些 sku 的订阅商品；结果里只有查到的商品 */
    fun queryProducts(skus: List<String>, callback: (SubscribePayStatus, List<GoogleProductBean>?) -> Unit)

    /** 购买订阅，失败时第二个值为原因 */
    fun pay(activity: Activity, payBean: SubscribePayBean, callback: (SubscribePayStatus, String?) -> Unit)

    /** 恢复购买：isAuto 为打开订阅页时的静默恢复 */
    fun restore(isAuto: Boolean, activity: Activity, callback: (SubscribePayStatus, String?) -> Unit)

    /** 已订阅（有效）的 sku */
    fun queryOwned(callback: (List<String>) -> Unit)
}
