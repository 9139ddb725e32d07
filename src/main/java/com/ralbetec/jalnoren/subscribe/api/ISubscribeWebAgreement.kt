package com.ralbetec.jalnoren.subscribe.api

import android.app.Activity

/**
 * 宿主提供的协议页面
 */
interface ISubscribeWebAgreement {
    /** 自动续费协议 */
    fun openRenewalAgreement(activity: Activity)

    /** 用户协议 */
    fun openUserAgreement(activity: Activity)

    /** 隐私政策 */
    fun openPrivacyPolicy(activity: Activity)
}
