/*
 * Wraps one lazily created BBanner for a placement and tracks two flags beside it. available is
 * set by refreshState from the banner's readiness, and hidden is set by callers. Loading creates
 * the banner on first use and reuses it after that. Show, pause, resume, remove and destroy are
 * passed to the banner, and each does nothing while no banner exists. destroyBanner drops the
 * banner and clears available, so the next load starts over.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.utils.Logger
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener

/**
 * 一个横幅广告位：加载、放入页面、移除广告 SDK 的横幅
 */
class BannerAdProvider(private val placementId: String) {

    private var banner: BBanner? = null
    private var available = false
    /** 被插屏隐藏中 */
    private var hidden = false

    fun getPlacementId() = placementId

    fun getTag() = "Banner_$placementId"

    fun isLoaded(): Boolean {
        // False both when no banner exists and when the banner is not ready.
        return banner?.isReady() == true
    }

    /**
     * 重新判断已加载的横幅能否直接展示
     */
    fun refreshState() {
        // available is a snapshot. It does not follow later loads until refreshState or
        // destroyBanner runs again.
        available = isLoaded()
    }

    fun isAvailable() = available

    fun isHidden() = hidden

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    /**
     * 暂停时横幅留在布局里但不显示，直到下一次放入布局
     */
    fun setPaused(paused: Boolean) {
        if (paused) {
            banner?.pause()
        } else {
            banner?.resume()
        }
    }

    fun attachBanner(activity: Activity, layout: ViewGroup) {
        banner?.show(activity, layout)
    }

    /**
     * 把已加载的横幅放入布局，之后的回调交给 listener
     */
    fun addBanner(activity: Activity, layout: ViewGroup, listener: BBannerListener) {
        // The listener is set before show, so the callbacks that follow go to it.
        banner?.listener = listener
        attachBanner(activity, layout)
    }

    /**
     * 为 activityName 页面请求横幅，加载完成后由 listener 的 onLoad 放入页面
     */
    fun requestBanner(activityName: String?, listener: BBannerListener) {
        // A null activity name becomes an empty string, which only affects the log line.
        loadBanner(activityName ?: "", listener)
    }

    fun loadBanner(activityName: String, listener: BBannerListener) {
        Logger.log(getTag(), "loadBanner for $activityName")
        // The existing banner is reused, so a repeated load targets the same object with the new
        // listener.
        val banner = banner ?: BBanner(placementId).also { this.banner = it }
        banner.load(listener)
    }

    /**
     * 临时移出页面，横幅仍是加载好的
     */
    fun hideTemporarily() {
        banner?.remove()
    }

    /**
     * 移出页面（页面关闭），横幅仍是加载好的，可放入其他页面
     */
    fun releaseBanner() {
        banner?.remove()
    }

    /**
     * 丢弃当前横幅，下次展示重新加载
     */
    fun resetBanner() {
        destroyBanner()
    }

    fun destroyBanner() {
        banner?.destroy()
        banner = null
        // Cleared together with the banner, so isAvailable cannot report a banner that no longer
        // exists.
        available = false
    }
}
