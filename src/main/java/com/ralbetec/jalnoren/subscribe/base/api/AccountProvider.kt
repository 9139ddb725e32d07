/*
 * Host account state read by the subscribe page: support, login, pending orders, membership and
 * the logged-in user's info. NO_OP answers false to every check and null for user info, so with it
 * the page behaves as if no account feature exists.
 */
package com.ralbetec.jalnoren.subscribe.base.api

import com.ralbetec.jalnoren.subscribe.base.bean.UserInfoBean

/**
 * 宿主的账号信息
 */
interface AccountProvider {
    /** 是否有账号功能；没有时订阅页不显示账号入口 */
    fun isSupport(): Boolean

    fun isLogin(): Boolean

    /** 账号下是否有待处理的订单 */
    fun hasPending(): Boolean

    /** 账号是否是会员 */
    fun isMember(): Boolean

    /** 登录账号的信息，未登录时为 null */
    fun getUserInfo(): UserInfoBean?

    companion object {
        /** 没有账号功能 */
        @JvmField
        val NO_OP: AccountProvider = object : AccountProvider {
            override fun isSupport() = false

            override fun isLogin() = false

            override fun hasPending() = false

            override fun isMember() = false

            override fun getUserInfo(): UserInfoBean? = null
        }
    }
}
