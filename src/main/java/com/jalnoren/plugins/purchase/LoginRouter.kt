/*
 * Login entry point that only forwards to AccountHelper's order sync check.
 */
package com.jalnoren.plugins.purchase

import android.app.Activity
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback

/**
 * 登录的路由
 */
object LoginRouter {

    /**
     * 登录账号并同步商店订单。这个版本没有账号登录（没有账号服务），
     * 用户仍是游客，结果与同步检查相同：订单未绑定账号。
     */
    fun login(activity: Activity?, callback: CheckSyncOrderCallback) {
        // Null makes the check cover all orders rather than a single one.
        AccountHelper.checkSyncOrder(null, callback)
    }
}
