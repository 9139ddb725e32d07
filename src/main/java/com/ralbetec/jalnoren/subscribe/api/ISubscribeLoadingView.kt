/*
 * Loading layout contract; setOnCloseClick has an empty default body, so implementers may omit it.
 */
package com.ralbetec.jalnoren.subscribe.api

import android.view.View

/**
 * 订阅页的加载布局
 */
interface ISubscribeLoadingView {
    fun showLoading()

    fun hideLoading()

    /** 加载中的关闭按钮；默认没有关闭按钮 */
    fun setOnCloseClick(listener: View.OnClickListener) {
    }
}
