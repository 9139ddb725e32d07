/*
 * Opens the shop's agreement and policy pages in an in-app viewer by chaining options on the
 * request that AgreementManager's showAgreementByUrl returns, then calling show with the caller's
 * Activity. Each method picks its URL (from DownloadUtil, a build check or a BBDomain config), a
 * title and a screen orientation; three of them also give a bundled asset path with caching on.
 * Every method returns the Boolean that show produces.
 */
package com.jalnoren.plugin.shop.manager

import android.app.Activity
import android.graphics.Color
import com.jalnoren.plugin.shop.R
import com.jalnoren.utils.downloadutils.DownloadUtil
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.net.BBDomain

object AgreementDialogs {

    /**
     * Passed as the second argument of the three-argument asTitleView, together with titleColor,
     * by every page that uses that form.
     */
    private const val UNSET_VALUE = -1

    /**
     * Eight hex digits are read as alpha then RGB, so this color is fully opaque; it is parsed
     * once, when the object is first used.
     */
    private val titleColor = Color.parseColor("#FF515F7E")

    /** 隐私政策域名配置 */
    private val privacyDomain = BBDomain.Builder()
        .setTitle("海外隐私政策")
        .setDebugDomain("https://h5-test.vendor.example/protocol/overseas/index.html")
        .setReleaseDomain("https://h5.vendor.example/protocol/overseas/index.html")
        .build()

    /** 用户协议域名配置 */
    private val userAgreementDomain = BBDomain.Builder()
        .setTitle("海外用户协议")
        .setDebugDomain("https://h5-test.vendor.example/protocol/overseas/apps.html")
        .setReleaseDomain("https://h5.vendor.example/protocol/overseas/apps.html")
        .build()

    /**
     * 显示权益详情页
     *
     * @param activity 当前页面
     */
    fun showBenefitsAgreement(activity: Activity?): Boolean {
        // The only method that accepts a null activity, forwarding it unchanged to show, and the
        // only one that turns off the wide viewport.
        return AgreementManager.get()
            .showAgreementByUrl(DownloadUtil.getBenefitsUrl())
            .asTitleView("权益详情", UNSET_VALUE, titleColor)
            .setUseWideViewPort(false)
            .setScreenLandscape().show(activity)
    }

    /**
     * 显示付费服务协议
     *
     * @param activity 当前页面
     */
    fun showPayServiceAgreement(activity: Activity): Boolean {
        // The build check picks between two fixed template pages; everything after it is the same
        // for both.
        val url = if (AppContextHolder.isDomesticBuild()) {
            "https://agreement.vendor.example/OssFileCache/resources/agreement_template/PA202111230019.html"
        } else {
            "https://agreement.vendor.example/OssFileCache/resources/agreement_template/PA202111230009.html"
        }
        // The only page that calls setJumpLinkBySystemBrowser(false); it also gives a bundled
        // asset page and enables caching.
        return AgreementManager.get()
            .showAgreementByUrl(url)
            .setPath("file:///android_asset/web/pay_services.html")
            .setCache(true)
            .asTitleView("付费服务协议", UNSET_VALUE, titleColor)
            .setScreenLandscape()
            .setJumpLinkBySystemBrowser(false)
            .show(activity)
    }

    /**
     * 显示自动续费协议
     *
     * @param activity 当前页面
     */
    fun showAutoRenewAgreement(activity: Activity): Boolean {
        return AgreementManager.get()
            .showAgreementByUrl(DownloadUtil.getAutoRenewUrl())
            .asTitleView("自动续费协议", UNSET_VALUE, titleColor)
            .setScreenLandscape()
            .show(activity)
    }

    /**
     * 显示隐私政策
     *
     * @param activity 当前页面
     */
    fun showPrivacyPolicy(activity: Activity): Boolean {
        // Title is read from string resources, so it follows the app's locale, unlike the
        // hard-coded titles of the other pages.
        val title = activity.resources.getString(R.string.eshop_privacy_policy)
        // The URL comes from privacyDomain, which holds separate debug and release addresses; this
        // page uses automatic orientation rather than landscape.
        return AgreementManager.get()
            .showAgreementByUrl(privacyDomain.getUrl())
            .asTitleView(title)
            .setViewType(0)
            .setPath("file:///android_asset/web/privacy_agreement.html")
            .setCache(true)
            .setScreenAuto()
            .show(activity)
    }

    /**
     * 显示用户协议
     *
     * @param activity 当前页面
     */
    fun showTermsOfService(activity: Activity): Boolean {
        val title = activity.resources.getString(R.string.eshop_terms_of_service)
        return AgreementManager.get()
            .showAgreementByUrl(userAgreementDomain.getUrl())
            .asTitleView(title)
            .setViewType(0)
            .setPath("file:///android_asset/web/user_agreement.html")
            .setCache(true)
            .setScreenAuto()
            .show(activity)
    }

    /**
     * 显示超级VIP协议
     */
    fun showVipAgreement(activity: Activity): Boolean {
        return AgreementManager.get()
            .showAgreementByUrl(DownloadUtil.getVipUrl())
            .asTitleView("示例应用超级VIP协议", UNSET_VALUE, titleColor)
            .setScreenLandscape().show(activity)
    }
}
