/*
 * Host account actions whose refresh and login report completion through onDone, which may run on
 * any thread, so a caller must move to the main thread before touching views. NO_OP gives every
 * method an empty body for hosts without accounts.
 */
package com.ralbetec.jalnoren.subscribe.base.api

/**
 * 宿主的账号操作；完成的回调可以在任何线程
 */
interface AccountAction {
    /** 刷新账号信息 */
    fun refresh(onDone: () -> Unit)

    fun login(onDone: () -> Unit)

    /** 账号信息刷新后通知 listener */
    fun addRefreshListener(listener: Runnable)

    /** 订阅页关闭，放开它注册的监听 */
    fun release()

    companion object {
        /** 没有账号功能：什么也不做 */
        @JvmField
        val NO_OP: AccountAction = object : AccountAction {
            // Empty body: onDone is not invoked, so a caller that waits on it gets no callback.
            override fun refresh(onDone: () -> Unit) {
            }

            override fun login(onDone: () -> Unit) {
            }

            override fun addRefreshListener(listener: Runnable) {
            }

            override fun release() {
            }
        }
    }
}
