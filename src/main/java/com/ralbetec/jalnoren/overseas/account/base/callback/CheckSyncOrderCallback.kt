package com.ralbetec.jalnoren.overseas.account.base.callback

import com.ralbetec.jalnoren.network.bean.ErrorBean

/**
 * 检查谷歌订单与账号绑定（同步订单）的结果
 */
interface CheckSyncOrderCallback {
    /** 订单未绑定账号 */
    fun onNotBind()

    /** 订单已绑定账号 */
    fun onBind()

    fun onError(error: ErrorBean)

    /** 账号已申请注销 */
    fun onApplyDelete(msg: String) {
    }

    /** 需要登录 */
    fun onLogin(msg: String) {
    }
}
