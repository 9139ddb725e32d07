/*
 * Declares what the host app must supply to the subscription module: sending callbacks to the
 * game, a parent check that reports its status through a lambda, a video web page, and network
 * image loading.
 */
package com.ralbetec.jalnoren.subscribe.api

import android.widget.ImageView
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus

/**
 * 宿主提供的业务能力：通知游戏、家长验证、视频网页、图片加载
 */
interface ISubscribeBusiness {
    /** 通知游戏：name 为游戏的回调方法，callback 为回传的内容 */
    fun gameCallback(name: String?, callback: String?)

    /**
     * Like the two-argument gameCallback, with a key passed alongside the name and content.
     */
    fun gameCallback(name: String?, key: String?, callback: String?)

    /** 家长验证，结果交给 result */
    fun onParentVerify(result: (SubscribeVerifyStatus) -> Unit)

    /** 打开播放视频的网页 */
    fun openVideoWebView(url: String)

    /** 加载网络图片，resId 为占位图和失败图 */
    fun loadImage(imageView: ImageView?, url: String?, resId: Int)

    /** 同上，并按 w x h 加载 */
    fun loadImage(imageView: ImageView?, url: String?, resId: Int, w: Int, h: Int)

    /**
     * Takes its loading options from config and reports to listener; either may be null.
     */
    fun loadImage(imageView: ImageView?, url: String?, config: ImageLoadConfig?, listener: ImageLoaderListener?)
}
