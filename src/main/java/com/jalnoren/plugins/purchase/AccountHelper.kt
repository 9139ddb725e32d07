package com.jalnoren.plugins.purchase

import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback

/**
 * 账号与商店订单
 */
object AccountHelper {

    /**
     * 检查商店订单是否已同步（绑定）到账号。这个版本没有账号登录（见 AccountManager），
     * 用户是游客，订单无处绑定：回调未绑定。
     *
     * @param order 要检查的订单，null 为全部
     */
    fun checkSyncOrder(order: Any?, callback: CheckSyncOrderCallback) {
        callback.onNotBind()
    }
}
