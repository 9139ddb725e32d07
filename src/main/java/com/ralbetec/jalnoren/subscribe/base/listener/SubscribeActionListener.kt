package com.ralbetec.jalnoren.subscribe.base.listener

/**
 * 订阅操作的结果
 */
interface SubscribeActionListener {
    /** 恢复购买成功 */
    fun onRestoreSuccess()
}
