package com.jalnoren.plugins.ad

/**
 * 激励视频广告。这里是广告服务的简单替身：加载立即完成，展示即看完并发放奖励，
 * 结果交给 listener。
 */
class RewardAdManager private constructor() {

    /**
     * 激励视频的加载与播放结果
     */
    interface Listener {
        fun onLoaded()

        /** 播放结束；isReward 是否发放奖励 */
        fun onResult(isReward: Boolean)
    }

    var listener: Listener? = null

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
        listener?.onLoaded()
    }

    /**
     * 展示已加载的广告；没有时不展示。展示后广告已用掉，需要重新加载
     */
    fun show() {
        if (!isLoaded) {
            return
        }
        isLoaded = false
        listener?.onResult(true)
    }

    companion object {
        val instance: RewardAdManager by lazy { RewardAdManager() }
    }
}
