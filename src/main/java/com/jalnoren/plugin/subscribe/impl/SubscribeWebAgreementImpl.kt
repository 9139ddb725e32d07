/*
 * Implements the subscription page's agreement links by passing the same activity to the matching
 * AgreementDialogs call for the renewal terms, the user agreement or the privacy policy.
 */
package com.jalnoren.plugin.subscribe.impl

import android.app.Activity
import com.jalnoren.plugin.shop.manager.AgreementDialogs
import com.ralbetec.jalnoren.subscribe.api.ISubscribeWebAgreement

/**
 * 描述：订阅页的协议链接，打开应用的协议页面
 */
class SubscribeWebAgreementImpl : ISubscribeWebAgreement {
    override fun openRenewalAgreement(activity: Activity) {
        AgreementDialogs.showAutoRenewAgreement(activity)
    }

    override fun openUserAgreement(activity: Activity) {
        AgreementDialogs.showTermsOfService(activity)
    }

    override fun openPrivacyPolicy(activity: Activity) {
        AgreementDialogs.showPrivacyPolicy(activity)
    }
}
