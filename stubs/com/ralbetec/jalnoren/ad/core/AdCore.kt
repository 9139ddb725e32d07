/*
 * Stand-in for the core types of the company's ad SDK (com.ralbetec.jalnoren.ad), which no registry
 * here serves: what an ad reports to the app (its info, its errors) and what a native ad view hears.
 */
package com.ralbetec.jalnoren.ad.core

/** The ad network behind an ad and the kind of creative it shows. */
class AdUnit(
    val adProviderType: Int?,
    /** 0 normal, 1 native, 2 normal and native mixed */
    val hybridType: Int?,
)

/** The ad a callback is about. */
class BAdInfo(val placementId: String, val adUnit: AdUnit?)

class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError($code, $message)"
}

/** What the SDK asks of a native ad. */
class AdParam {
    class Native
}

/** Told when a native ad view is on screen. */
interface IBaseNativeViewListener {
    fun onShow()
}
