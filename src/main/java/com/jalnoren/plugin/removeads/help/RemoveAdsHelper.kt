/*
 * Keeps reward progress and the ad-free deadline in SpUtil and drives a one-second countdown on
 * the main thread for a single listener.
 */
package com.jalnoren.plugin.removeads.help

import android.os.Handler
import android.os.Looper
import com.jalnoren.utils.SpUtil
import java.util.Locale

/**
 * 看激励视频免广告：每看完一次记 REWARD_MINUTES 分钟，攒满 MAX_MINUTES 分钟后解锁，
 * 之后 MAX_MINUTES 分钟内没有广告；时间到后重新攒。进度与解锁的截止时间保存在 SpUtil。
 */
object RemoveAdsHelper {
    private const val REWARD_MINUTES = 15
    private const val MAX_MINUTES = 60
    private const val KEY_USED = "REMOVE_ADS_REWARD_MINUTES"
    private const val KEY_UNLOCK_UNTIL = "REMOVE_ADS_REWARD_UNTIL"
    private const val MINUTE_MILLIS = 60_000L

    /**
     * 剩余时间的监听（解锁期间每秒一次）
     */
    interface TimeListener {
        /** 免广告时间结束 */
        fun onFinish()

        /** 剩余时间，如 59:58 */
        fun onTick(time: String)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: TimeListener? = null
    /**
     * Each run reads the deadline again, reports the remaining time and re-posts itself a second
     * later; once the deadline has passed it calls onFinish and stops re-posting.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val remaining = SpUtil.getLong(KEY_UNLOCK_UNTIL, 0L) - System.currentTimeMillis()
            if (remaining <= 0) {
                listener?.onFinish()
                return
            }
            // Rounding up keeps the display above zero while time remains: 119,001 ms left gives
            // 120 seconds, shown as 02:00, and 1 ms gives 00:01.
            val seconds = (remaining + 999) / 1000
            listener?.onTick(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))
            handler.postDelayed(this, 1000)
        }
    }

    /** 是否在免广告时间内 */
    fun isRewardUnlocked(): Boolean {
        // With no saved deadline the default 0 makes this false.
        return System.currentTimeMillis() < SpUtil.getLong(KEY_UNLOCK_UNTIL, 0L)
    }

    fun getMaxMinutes(): Int = MAX_MINUTES

    /** 看完一次记的分钟数 */
    fun getRewardMinutes(): Int = REWARD_MINUTES

    /** 已攒的分钟数；解锁期间为 MAX_MINUTES */
    fun getUsedMinutes(): Int {
        return if (isRewardUnlocked()) MAX_MINUTES else SpUtil.getInt(KEY_USED, 0)
    }

    /**
     * 看完一次激励视频：记入分钟数，攒满时解锁并开始计时。解锁期间不再累计。
     */
    fun consumeReward() {
        if (isRewardUnlocked()) {
            return
        }
        // At 15 per video the stored value goes 0, 15, 30, 45; the fourth video reaches 60, which
        // is not below the maximum, so progress resets and the deadline becomes now plus 3,600,000
        // ms.
        val used = SpUtil.getInt(KEY_USED, 0) + REWARD_MINUTES
        if (used < MAX_MINUTES) {
            SpUtil.putInt(KEY_USED, used)
            return
        }
        SpUtil.putInt(KEY_USED, 0)
        SpUtil.putLong(KEY_UNLOCK_UNTIL, System.currentTimeMillis() + MAX_MINUTES * MINUTE_MILLIS)
        startTicker()
    }

    /**
     * 页面关闭时调用：停止计时、去掉监听。已解锁的免广告时间不受影响。
     */
    fun clearReward() {
        // The saved deadline stays, so isRewardUnlocked keeps answering true until it passes.
        handler.removeCallbacks(ticker)
        listener = null
    }

    /** 设置监听；解锁期间立即开始计时 */
    fun setTimeListener(timeListener: TimeListener?) {
        listener = timeListener
        if (isRewardUnlocked()) {
            startTicker()
        }
    }

    private fun startTicker() {
        // Removing first keeps a single ticker chain even when this is called while one is already
        // scheduled.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }
}
