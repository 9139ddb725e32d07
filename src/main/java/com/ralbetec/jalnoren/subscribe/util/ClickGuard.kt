package com.ralbetec.jalnoren.subscribe.util

import com.ralbetec.jalnoren.eshop.utils.CommonUtil

/**
 * 防连点
 */
object ClickGuard {
    /** 与上次点击间隔太短 */
    fun isFastClick(): Boolean = CommonUtil.isFastDoubleClick()
}
