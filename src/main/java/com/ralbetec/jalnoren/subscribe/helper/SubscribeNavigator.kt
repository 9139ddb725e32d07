/*
 * Passes each of the three agreement and policy page requests to the host's
 * ISubscribeWebAgreement, along with the caller's activity. Until setWebAgreement is called, each
 * request is ignored and the user gets no feedback.
 */
package com.ralbetec.jalnoren.subscribe.helper

import android.app.Activity
import com.ralbetec.jalnoren.subscribe.api.ISubscribeWebAgreement

/**
 * 打开协议页面，经宿主的 ISubscribeWebAgreement；没有设置时不打开
 */
object SubscribeNavigator {
    private var webAgreement: ISubscribeWebAgreement? = null

    fun setWebAgreement(webAgreement: ISubscribeWebAgreement) {
        this.webAgreement = webAgreement
    }

    fun openRenewalAgreement(activity: Activity) {
        webAgreement?.openRenewalAgreement(activity)
    }

    fun openUserAgreement(activity: Activity) {
        webAgreement?.openUserAgreement(activity)
    }

    fun openPrivacyPolicy(activity: Activity) {
        webAgreement?.openPrivacyPolicy(activity)
    }
}
