/*
 * Stand-in for the ad types of the company's ad SDK (com.ralbetec.jalnoren.ad), which no registry
 * here serves: the listeners, the placement settings and the statistics names.
 */
package com.ralbetec.jalnoren.ad.strategy.api

import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo

/** An ad the SDK renders. */
interface IBaseAd

interface BBannerListener {
    fun onClick(bAdInfo: BAdInfo?)

    fun onClose(bAdInfo: BAdInfo?)

    fun onFail(bError: AdError?)

    fun onLoad(bAdInfo: BAdInfo?)

    fun onShow(bAdInfo: BAdInfo?)
}

interface BInterstitialListener {
    fun onLoad(bAdInfo: BAdInfo?)

    fun onFail(bError: AdError?)

    fun onShow(bAdInfo: BAdInfo?)

    fun onClose(bAdInfo: BAdInfo?)
}

/** The settings of an ad placement. */
class BPlacementConfig(
    /** The close button's size step, 1 the smallest */
    val closeButtonSize: Int = 1,
    val isShowCloseButtonForNormal: Boolean = false,
    val isShowCloseButtonForNative: Boolean = false,
)

object StatConst {
    /** Why an ad was not shown. */
    object ShowFailReason {
        const val NOT_FILLED = "not_filled"
        const val IS_VIP = "is_vip"
    }
}
