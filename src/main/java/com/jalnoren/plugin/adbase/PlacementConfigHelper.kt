/*
 * Looks up an ad placement's settings in the remote config under "ad_placement_" followed by the
 * placement id, for example "ad_placement_home" for "home". Null is the fallback when nothing is
 * configured.
 */
package com.jalnoren.plugin.adbase

import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/**
 * 广告位配置：远程配置 "ad_placement_<广告位>" 的内容，没有配置时为 null
 */
object PlacementConfigHelper {
    const val KEY_PREFIX = "ad_placement_"

    fun getConfig(placementId: String): BPlacementConfig? {
        return ConfigManager.getInstance().getConfig(KEY_PREFIX + placementId, null, BPlacementConfig::class.java)
    }
}
