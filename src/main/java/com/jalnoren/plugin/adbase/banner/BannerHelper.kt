package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.PlacementConfigHelper
import com.jalnoren.plugin.adbase.base.AdBaseManager
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.utils.EventReporter
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.proxy.LogUtil

class BannerHelper(provider: BannerAdProvider) :
    AdBaseManager<BBanner, BannerAdProvider>(provider) {

    private var bannerView: BannerView? = null
    private var activityName: String? = null
    private var showCloseButton: Boolean = false
    /**
     * Looked up once on first use and kept for this helper's lifetime. It may be null, so readers
     * fall back to a close-button size of 1 and a hidden close button.
     */
    private val placementConfig: Lazy<BPlacementConfig?> =
        lazy { PlacementConfigHelper.getConfig(provider.getPlacementId()) }

    private val listener = object : BBannerListener {
        override fun onClick(bAdInfo: BAdInfo?) {
        }

        override fun onClose(bAdInfo: BAdInfo?) {
            log("BannerHelper onClose")
            BannerLogger.log(activityName)
        }

        override fun onFail(bError: AdError?) {
            bannerView?.clearLoading()
            bannerView?.refreshLayout()
        }

        // The banner is attached only when the stored activity name still resolves to a live
        // activity and the view has a layout. Otherwise the log records which of the two was
        // missing.
        override fun onLoad(bAdInfo: BAdInfo?) {
            val activity = getActivity()
            val layout = bannerView?.getLayout()
            log("onLoad1")
            if (activity != null && layout != null) {
                log("onLoad2")
                bannerView?.show(activity)
                provider.attachBanner(activity, layout)
                // The show state is reported only if the provider counts as loaded after
                // attaching.
                if (provider.isLoaded()) {
                    bannerView?.resume()
                    updateShowState(true)
                } else {
                    log("onLoad3")
                }
            } else {
                log("onLoad activity:${activity != null} layout:${layout != null}")
            }
        }

        override fun onShow(bAdInfo: BAdInfo?) {
            bannerView?.clearLoading()
            bannerView?.refreshLayout()
            // Stored so the ready listener can apply the same visibility if the view becomes ready
            // after this callback.
            showCloseButton = shouldShowCloseButton(bAdInfo)
            bannerView?.setCloseButtonVisible(showCloseButton)
            bannerView?.setCloseButton(
                getPlacementConfig()?.closeButtonSize ?: 1,
                bAdInfo?.adUnit?.adProviderType
            )
            log("handleShowCloseBtn isShowCloseButton = $showCloseButton")
        }
    }

    fun showBanner(activity: Activity): Boolean {
        log("showBanner")
        if (!canShowBanner(true)) {
            log("showBanner 不满足展示条件")
            return false
        }
        // The toString form identifies the activity later, both for getActivity and for matching
        // the current activity in updateShowState.
        activityName = activity.toString()
        if (bannerView == null) {
            log("showBanner 创建bannerView")
            bannerView = BannerView().apply {
                initBanner(provider.getPlacementId(), activity)
                setOnReadyListener {
                    setCloseButtonVisible(showCloseButton)
                }
                setOnLoadedListener {
                    BannerLogger.log(activity.toString())
                }
            }
        }

        // Refreshed first so the availability check below sees the current provider state.
        provider.refreshState()
        if (provider.isAvailable()) {
            log("showBanner 现有banner生效中，继续展示")
            val bannerView = this.bannerView
            bannerView?.show(activity)
            // While hidden, the view is shown but not resumed.
            if (provider.isHidden()) {
                log("showBanner 隐藏中，不重新显示banner")
            } else {
                bannerView?.resume()
            }
            bannerView?.clearLoading()
            bannerView?.refreshLayout()
            val layout = bannerView?.getLayout()
            if (layout != null) {
                provider.addBanner(activity, layout, listener)
            }
            AdStatUtil.reportShowResult(provider.getPlacementId(), true, null)
        } else {
            AdStatUtil.reportShowResult(
                provider.getPlacementId(),
                false,
                StatConst.ShowFailReason.NOT_FILLED
            )
            // Nothing is attached here. The listener's onLoad attaches the banner once the request
            // finishes.
            provider.requestBanner(activityName, listener)
        }
        // Reached on both paths, so true means the display conditions passed, not that a banner is
        // on screen yet.
        updateShowState(true)
        return true
    }

    /**
     * Reports only when the current activity matches the stored name. A null name or another
     * foreground activity sends no event.
     */
    private fun updateShowState(isShow: Boolean) {
        val activity = App.get().currentActivity
        if (activity != null && TextUtils.equals(activityName, activity.toString())) {
            val state = if (isShow) "1" else "0"
            LogUtil.d("BANNER_SHOW_STATE", state)
            EventReporter.report("BANNER_SHOW_STATE", "STATE", state)
        }
    }

    fun hideBannerOnce() {
        log("hideBannerOnce 临时移除Banner")
        bannerView?.remove()
        provider.hideTemporarily()
        updateShowState(false)
    }

    /**
     * The paid check runs before the base checks. The IS_VIP reason is recorded only when
     * isRecordEvent is true.
     */
    override fun canShowBanner(isRecordEvent: Boolean): Boolean {
        if (BBPayHelper.isPaid()) {
            log("已经付费不展示广告")
            if (isRecordEvent) {
                AdStatUtil.reportShowResult(
                    provider.getPlacementId(),
                    false,
                    StatConst.ShowFailReason.IS_VIP
                )
            }
            return false
        }
        return super.canShowBanner(isRecordEvent)
    }

    override fun getTag() = provider.getTag()

    fun getActivity() = App.get().findActivity(activityName)

    fun preLoad() {
        log("preLoad")
        if (!canShowBanner()) {
            log("preLoad 不满足展示条件")
            return
        }
        provider.loadBanner(App.get().topActivity?.toString() ?: "", listener)
    }

    fun restoreBanner() {
        log("showBannerByInterstitial 恢复Banner")
        provider.setHidden(false)
        provider.setPaused(true)
    }

    fun hideBannerByInterstitial() {
        log("hideBannerByInterstitial 移除Banner")
        provider.setHidden(true)
        bannerView?.remove()
        provider.resetBanner()
        updateShowState(false)
    }

    fun removeBanner(activity: Activity?) {
        log("removeBanner 移除Banner")
        // Detaches from the activity found by the stored name. The argument is used only for
        // clearActivity.
        bannerView?.detach(getActivity())
        provider.releaseBanner()
        clearActivity(activity)
        updateShowState(false)
    }

    fun recycleBanner() {
        bannerView?.remove()
    }

    fun isBannerReady(): Boolean {
        return provider.isLoaded()
    }

    fun hideBanner() {
        log("hideBanner 移除Banner")
        bannerView?.remove()
        provider.destroyBanner()
        updateShowState(false)
    }

    /**
     * 处理显示关闭按钮
     */
    private fun shouldShowCloseButton(bAdInfo: BAdInfo?): Boolean {
        return if (bAdInfo == null) {
            log("handleShowCloseBtn bAdInfo == null")
            false
        } else {
            // Hybrid types 0 and 2 use the normal-ad flag and 1 uses the native flag. Any other or
            // null type, or a missing config, hides the button.
            when (bAdInfo.adUnit?.hybridType) {
                0, 2 -> {
                    log("handleShowCloseBtn isShowCloseButton ForNormal")
                    getPlacementConfig()?.isShowCloseButtonForNormal ?: false
                }

                1 -> {
                    log("handleShowCloseBtn isShowCloseButton ForNative")
                    getPlacementConfig()?.isShowCloseButtonForNative ?: false
                }

                else -> {
                    log("handleShowCloseBtn isShowCloseButton ForUnknown")
                    false
                }
            }
        }
    }

    private fun getPlacementConfig() = placementConfig.value

}
