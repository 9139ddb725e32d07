package com.jalnoren.plugins.ad

import com.jalnoren.bean.RewardRxBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 激励视频广告。这里是广告服务的简单替身：加载立即完成，展示即看完并发放奖励，
 * 结果在 RxBus 上发出：加载完成 TAG_KEY_REWARD_LOADED（true），
 * 播放结果 RewardRxBean.TAG（RewardRxBean）与商城试玩等待的 TAG_KEY_REWARD_RESULT（是否发放奖励）。
 */
class RewardAdManager private constructor() {

    /** 是否有已加载、可展示的广告 */
    var isLoaded = false
        private set

    /**
     * 预加载：还没有可展示的广告时加载
     */
    fun prepare() {
        if (!isLoaded) {
            load()
        }
    }

    fun load() {
        isLoaded = true
        RxBus.get().post(TAG_KEY_REWARD_LOADED, true)
    }

    /**
     * 展示已加载的广告；没有时不展示。展示后广告已用掉，需要重新加载
     */
    fun show() {
        if (!isLoaded) {
            return
        }
        isLoaded = false
        RxBus.get().post(RewardRxBean.TAG, RewardRxBean(true))
        RxBus.get().post(Action.TAG_KEY_REWARD_RESULT, true)
    }

    companion object {
        const val TAG_KEY_REWARD_LOADED = "TAG_KEY_REWARD_LOADED"

        val instance: RewardAdManager by lazy { RewardAdManager() }
    }
}
