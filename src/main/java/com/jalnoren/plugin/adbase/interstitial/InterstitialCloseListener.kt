/*
 * Called when an interstitial run ends, whether it was closed, failed or refused.
 */
package com.jalnoren.plugin.adbase.interstitial

/**
 * 插屏广告结束：关闭、展示失败或不能展示
 */
interface InterstitialCloseListener {
    fun onFinish()
}
