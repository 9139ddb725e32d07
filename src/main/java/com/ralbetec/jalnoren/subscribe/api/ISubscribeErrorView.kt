/*
 * Error layout contract: hideLayout, showNoNet and showEmpty switch its state, and the setters
 * attach back, retry and whole-layout click handlers and pass in notch insets.
 */
package com.ralbetec.jalnoren.subscribe.api

import android.view.View

/**
 * 订阅页的错误布局：无网络、无商品
 */
interface ISubscribeErrorView {
    fun hideLayout()

    fun showNoNet()

    fun showEmpty()

    /** 返回按钮 */
    fun setBackOnClick(onBack: () -> Unit)

    /** 重试按钮 */
    fun setOnRetry(listener: View.OnClickListener)

    /** 点击整个错误布局 */
    fun setOnClick(listener: View.OnClickListener)

    /** 刘海的安全边距（像素） */
    fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int)
}
