/*
 * Supplies the subscription page's host UI: two default banner images and a loading view added
 * over the page root.
 */
package com.jalnoren.plugin.subscribe.impl

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jalnoren.R
import com.jalnoren.widgets.loading.BBLoadingLayout
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView
import com.ralbetec.jalnoren.subscribe.api.ISubscribeUi
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean

/**
 * 描述：订阅页的宿主界面：默认轮播图和应用的加载布局
 */
class SubscribeUiImpl : ISubscribeUi {
    override fun banner(): List<SubscribeBannerBean> =
        listOf(R.drawable.subs_banner_default_1, R.drawable.subs_banner_default_2).map { resId ->
            SubscribeBannerBean().apply {
                // Drawables are loaded from the application context, not from the page.
                defaultImage = ContextCompat.getDrawable(AppContextHolder.getContext(), resId)
            }
        }

    override fun createLoadingView(root: View): ISubscribeLoadingView {
        // root must be a ViewGroup, since it is cast before the layout is added; the layout is
        // added as the last child and fills the root in both directions.
        val layout = BBLoadingLayout(root.context)
        (root as ViewGroup).addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return LoadingViewAdapter(layout)
    }
}
