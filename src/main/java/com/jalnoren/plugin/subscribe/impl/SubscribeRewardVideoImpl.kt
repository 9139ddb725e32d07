package com.jalnoren.plugin.subscribe.impl

import com.jalnoren.plugins.ad.RewardAdManager
import com.ralbetec.jalnoren.subscribe.api.ISubscribeRewardVideo

/**
 * 描述：订阅页的激励视频，用应用的激励视频广告
 */
class SubscribeRewardVideoImpl : ISubscribeRewardVideo {
    override fun isReady(): Boolean = RewardAdManager.instance.isLoaded

    override fun load(callback: (Boolean) -> Unit) {
        RewardAdManager.instance.prepare()
        callback(RewardAdManager.instance.isLoaded)
    }

    override fun show() {
        RewardAdManager.instance.show()
    }
}
