/*
 * Forwards reward-video calls to the host's ISubscribeRewardVideo and does nothing while none is
 * set. setListener stores the listener and starts a load. The load result reads the field only
 * when it arrives, so calling cancel() first silences it. load() reports only success.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.jalnoren.subscribe.api.ISubscribeRewardVideo

/**
 * 订阅页的激励视频，经宿主的 ISubscribeRewardVideo；没有设置时没有广告
 */
object RewardAdHelper {
    private var rewardVideo: ISubscribeRewardVideo? = null
    private var listener: ((Boolean) -> Unit)? = null

    fun setRewardVideo(rewardVideo: ISubscribeRewardVideo) {
        this.rewardVideo = rewardVideo
    }

    /**
     * Gives false, not an error, when no reward video is set.
     */
    fun isReady(): Boolean = rewardVideo?.isReady() == true

    /** 加载广告，结果告诉 listener */
    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
        rewardVideo?.load { this.listener?.invoke(it) }
    }

    fun show() {
        rewardVideo?.show()
    }

    /** 加载下一个广告，有广告时调用 onLoaded */
    fun load(onLoaded: () -> Unit) {
        rewardVideo?.load { if (it) onLoaded() }
    }

    /** 订阅页关闭，不再通知 */
    fun cancel() {
        listener = null
    }
}
