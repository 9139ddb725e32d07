/*
 * Host sound hooks for no network, load start and load done, plus pause and release.
 */
package com.ralbetec.jalnoren.subscribe.api

/**
 * 宿主提供的订阅页音效
 */
interface ISubscribeSound {
    /** 无网络提示 */
    fun playNoNet()

    /** 开始加载商品 */
    fun playLoadStart()

    /** 商品加载完成 */
    fun playLoad()

    fun pause()

    fun release()
}
