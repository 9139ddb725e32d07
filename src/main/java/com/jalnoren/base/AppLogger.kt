package com.jalnoren.base

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Logs an app flow step, with the place in the app it came from.
 */
object AppLogger {
    fun log(tag: String, msg: String, place: String = "") {
        LogUtil.i(tag, msg, place)
    }
}
