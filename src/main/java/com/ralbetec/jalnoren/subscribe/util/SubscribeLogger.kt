/*
 * Sends subscription log lines to LogUtil at debug level, under the caller's tag.
 */
package com.ralbetec.jalnoren.subscribe.util

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 订阅的日志
 */
object SubscribeLogger {
    fun log(tag: String, msg: String) = LogUtil.d(tag, msg)
}
