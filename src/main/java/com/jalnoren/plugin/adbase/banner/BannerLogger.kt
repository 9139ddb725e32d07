/*
 * Writes one log line naming the page a banner appears on; a null name is logged as "null".
 */
package com.jalnoren.plugin.adbase.banner

import com.jalnoren.utils.Logger

/**
 * 记录横幅广告所在的页面
 */
object BannerLogger {
    private const val TAG = "BannerLogger"

    fun log(activityName: String?) {
        Logger.log(TAG, "banner page: $activityName")
    }
}
