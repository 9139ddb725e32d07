/*
 * Records in-app update progress as analytics events that all share one event name and differ only
 * in their value.
 */
package com.jalnoren.plugin.googleupdate.common

import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 上报 Google Play 应用内更新的状态
 */
object UpdateStatusReporter {

    private const val EVENT_UPDATE = "GOOGLE_IN_APP_UPDATE"

    fun onUpdateStarted() {
        AnalysisManager.recordEvent(EVENT_UPDATE, "start")
    }

    /**
     * @param status InstallStatus 的值
     */
    fun reportInstallStatus(status: Int) {
        // A status of 2 is recorded as status_2.
        AnalysisManager.recordEvent(EVENT_UPDATE, "status_$status")
    }
}
