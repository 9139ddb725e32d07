/*
 * Wraps one rewarded ad slot behind a lazily created singleton. Callers fetch an ad with prepare
 * or load, then call show, which displays it over the top activity only when one is ready. Results
 * arrive later through RxBus rather than as return values. A successful load posts
 * TAG_KEY_REWARD_LOADED, and closing the ad posts both the RewardRxBean and the shop's
 * reward-result event.
 */
package com.jalnoren.plugins.ad

import com.jalnoren.bean.RewardRxBean
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 激励视频广告：由广告 SDK 的广告页面展示在最上层页面之上，页面关闭即看完并发放奖励，
 * 结果在 RxBus 上发出：加载完成 TAG_KEY_REWARD_LOADED（true），
 * 播放结果 RewardRxBean.TAG（RewardRxBean）与商城试玩等待的 TAG_KEY_REWARD_RESULT（是否发放奖励）。
 */
class RewardAdManager private constructor() {

    private val ad = BInterstitial("reward")

    private val adListener = object : BInterstitialListener {
        override fun onLoad(bAdInfo: BAdInfo?) {
            RxBus.get().post(TAG_KEY_REWARD_LOADED, true)
        }

        override fun onFail(bError: AdError?) {
        }

        override fun onShow(bAdInfo: BAdInfo?) {
        }

        override fun onClose(bAdInfo: BAdInfo?) {
            RxBus.get().post(RewardRxBean.TAG, RewardRxBean(true))
            RxBus.get().post(Action.TAG_KEY_REWARD_RESULT, true)
        }
    }

    /** 是否有已加载、可展示的广告 */
    val isLoaded: Boolean
        get() = ad.isReady()

    /**
     * 预加载：还没有可展示的广告时加载
     */
    fun prepare() {
        if (!isLoaded) {
            load()
        }
    }

    fun load() {
        ad.load(adListener)
    }

    /**
     * 展示已加载的广告；没有时不展示。展示后广告已用掉，需要重新加载
     */
    fun show() {
        if (!isLoaded) {
            return
        }
        // With no top activity the call returns without showing, and the loaded ad stays ready for
        // a later show.
        ad.show(AppContextHolder.getTopActivity() ?: return)
    }

    companion object {
        const val TAG_KEY_REWARD_LOADED = "TAG_KEY_REWARD_LOADED"

        val instance: RewardAdManager by lazy { RewardAdManager() }
    }
}
