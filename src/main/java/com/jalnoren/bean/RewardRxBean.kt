package com.jalnoren.bean

/**
 * 激励视频播放结束的事件（RxBus，TAG）
 *
 * @param isReward 是否发放了奖励
 */
class RewardRxBean(val isReward: Boolean) {
    companion object {
        const val TAG = "TAG_KEY_REWARD_RX"
    }
}
