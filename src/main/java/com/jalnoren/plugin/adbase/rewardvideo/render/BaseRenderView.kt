/*
 * Renders an ad as a title bar and content area inflated from layout_web_page. The view is built
 * lazily on first access to viewHolder. showNative moves it into the given ad container and
 * reports the show, and destroyNative takes it out again. Subclasses can override these methods.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnoren.R
import com.jalnoren.app.App
import com.jalnoren.utils.Logger
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * 自有广告的渲染视图：标题栏（标题、关闭按钮）和内容容器。getLayout() 给出视图，
 * showNative() 把它放入广告容器
 *
 * @param bAd 渲染的广告
 */
open class BaseRenderView(protected val bAd: IBaseAd?) {

    val viewHolder: ViewHolder by lazy {
        // Inflated with the application context on first access, so getLayout or showNative
        // creates the views once per instance.
        ViewHolder(View.inflate(App.get(), R.layout.layout_web_page, null) as ViewGroup)
    }

    open fun getLayout(): ViewGroup {
        return viewHolder.root
    }

    open fun showNative(
        adParam: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        adContainer: ViewGroup?,
        baseNativeViewListener: IBaseNativeViewListener?
    ) {
        val root = viewHolder.root
        // Re-parenting is skipped when the view is already in this container. With a null
        // container nothing is attached, but onShow still fires.
        if (adContainer != null && root.parent !== adContainer) {
            (root.parent as? ViewGroup)?.removeView(root)
            adContainer.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        baseNativeViewListener?.onShow()
    }

    /**
     * 移出广告容器
     */
    open fun destroyNative() {
        val root = viewHolder.root
        (root.parent as? ViewGroup)?.removeView(root)
    }

    open fun getTag(): String = "BaseRenderView"

    fun log(msg: String) {
        Logger.log(getTag(), msg)
    }

    class ViewHolder(val root: ViewGroup) {
        /**
         * Each lookup expects its id to exist in layout_web_page; the holder is built when
         * viewHolder is first read.
         */
        val titleView: View = root.findViewById(R.id.webTitleBar)
        val titleTv: TextView = root.findViewById(R.id.webTitleTv)
        val closeView: View = root.findViewById(R.id.webCloseView)
        val webContainer: ViewGroup = root.findViewById(R.id.webContainer)
    }
}
