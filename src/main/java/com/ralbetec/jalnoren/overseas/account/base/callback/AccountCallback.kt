package com.ralbetec.jalnoren.overseas.account.base.callback

/**
 * 账号变化的回调
 */
interface AccountCallback {
    /** 登录或退出登录 */
    fun onLoginStateChange(loggedIn: Boolean)

    /** 账号的内购订单变化 */
    fun onChangeInAppOrder()

    /** 用户资料变化 */
    fun onChangeUserData()
}
