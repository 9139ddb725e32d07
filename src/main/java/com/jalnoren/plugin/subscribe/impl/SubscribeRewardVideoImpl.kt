/*
 * Lets the subscription page load and show rewarded ads through RewardAdManager.
 */
package com.jalnoren.plugin.subscribe.impl

import com.jalnoren.plugins.ad.RewardAdManager
import com.ralbetec.jalnoren.subscribe.api.ISubscribeRewardVideo
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 描述：订阅页的激励视频，用应用的激励视频广告
 */
class SubscribeRewardVideoImpl : ISubscribeRewardVideo {
    override fun isReady(): Boolean = RewardAdManager.instance.isLoaded

    override fun load(callback: (Boolean) -> Unit) {
        // An ad that is already loaded answers true at once, without subscribing or preparing.
        if (RewardAdManager.instance.isLoaded) return callback(true)
        // 广告异步加载：加载完成时 RewardAdManager 发出 TAG_KEY_REWARD_LOADED
        RxBus.get().autoUnRegister(RewardAdManager.TAG_KEY_REWARD_LOADED, Boolean::class.javaObjectType)
            .take(1).subscribe { callback(it) }
        // Called after subscribing, so a load event sent during prepare is not missed; take(1)
        // limits the callback to the first event.
        RewardAdManager.instance.prepare()
    }

    override fun show() {
        RewardAdManager.instance.show()
    }
}
