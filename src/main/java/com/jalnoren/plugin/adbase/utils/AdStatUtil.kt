/*
 * Records ad_show_result with the placement, "1" or "0", and the reason. A null reason becomes an
 * empty string, so reportShowResult("p", true, null) records "p", "1", "". reportShowFail reads
 * the placement from the ad info.
 */
package com.jalnoren.plugin.adbase.utils

import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 广告展示结果统计：事件 ad_show_result，值为 广告位 | 1 展示 或 0 未展示 | 未展示原因
 */
object AdStatUtil {
    private const val EVENT_SHOW_RESULT = "ad_show_result"

    fun reportShowResult(placementId: String, isShow: Boolean, reason: String?) {
        AnalysisManager.recordEvent(EVENT_SHOW_RESULT, placementId, if (isShow) "1" else "0", reason ?: "")
    }

    fun reportShowFail(adInfo: BAdInfo?, isShow: Boolean, reason: String) {
        reportShowResult(adInfo?.placementId ?: "", isShow, reason)
    }
}
