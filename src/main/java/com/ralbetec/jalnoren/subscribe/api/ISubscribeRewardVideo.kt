/*
 * Host rewarded video: load reports through its callback whether an ad can show.
 */
package com.ralbetec.jalnoren.subscribe.api

/**
 * 宿主提供的激励视频
 */
interface ISubscribeRewardVideo {
    fun isReady(): Boolean

    /** 加载，结果为是否有可展示的广告 */
    fun load(callback: (Boolean) -> Unit)

    fun show()
}
