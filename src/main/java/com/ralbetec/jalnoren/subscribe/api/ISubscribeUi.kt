package com.ralbetec.jalnoren.subscribe.api

import android.view.View
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean

/**
 * 宿主提供的界面：默认轮播图（不能为空）和加载布局
 */
interface ISubscribeUi {
    /** 没有远程配置时的默认轮播图 */
    fun banner(): List<SubscribeBannerBean>

    /** 加进订阅页根布局 root 的加载布局；null 时用订阅页自带的 */
    fun createLoadingView(root: View): ISubscribeLoadingView?
}
