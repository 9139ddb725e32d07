package com.jalnoren.managers

import android.content.Context
import android.os.BatteryManager
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Logs app states together with the battery level, to follow the app's battery use.
 */
object BatteryInfoManager {
    private const val TAG = "BatteryInfo"

    fun update(key: String, value: String) {
        LogUtil.i(TAG, "$key=$value", "battery=${getBatteryLevel()}%")
    }

    fun record(key: String, value: String) {
        update(key, value)
    }

    /** Battery charge in percent. */
    fun getBatteryLevel(): Int {
        val manager = AppContextHolder.getContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }
}
