/*
 * Shows an H5 reward ad by hosting a CommonWebView inside the layout held by the inherited
 * viewHolder. getLayout builds the web view and adds it to webContainer, so it has to run before
 * showNative; otherwise webView is still null and loadUrl is skipped. showNative reads the own-ad
 * config JSON as an AdOwnOpenWeb, loads its link, and sets the title bar from it. destroyNative
 * tears the web view down and clears the reference, which setWebView and getWebView can also
 * replace or read.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.webview.CommonWebView
import com.jalnoren.widgets.BBErrorLayout
import com.jalnoren.widgets.loading.BBLoadingLayout
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.proxy.JsonUtil

class RewardH5TypeView(bAd: IBaseAd?) : BaseRenderView(bAd) {

    private var webView: CommonWebView? = null
    private var baseAd: IBaseAd? = null

    init {
        baseAd = bAd
    }

    private fun initWebView() {
        // The anonymous subclass returns full-size error and loading layouts and turns custom JS
        // on, all built with the App.get() context.
        webView = object : CommonWebView(App.get()) {
            override fun onLoadComplete() {
                log("commonWebView finish")
            }

            override fun getErrorView(): View {
                val errorLayout = BBErrorLayout(App.get())
                errorLayout.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                return errorLayout
            }

            override fun getLoadingView(): View {
                val loadingLayout = BBLoadingLayout(App.get())
                loadingLayout.showLoading()
                loadingLayout.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                return loadingLayout
            }

            override fun isCustomJsEnabled(): Boolean {
                return true
            }
        }

        // The close button only steps back in the web view's history. After destroyNative, webView
        // is null and the click does nothing.
        viewHolder.closeView.setOnClickListener {
            webView?.goBack()
        }

        viewHolder.webContainer.addView(
            webView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun showNative(
        adParam: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        adContainer: ViewGroup?,
        baseNativeViewListener: IBaseNativeViewListener?
    ) {
        super.showNative(adParam, adNativeBean, adContainer, baseNativeViewListener)

        val ownBeanObject = adNativeBean?.content?.ownBean

        // A missing ownBean is logged, while content of any other type returns without a log.
        if (ownBeanObject == null) {
            log("ownBeanObject is null can't show Insert H5")
            return
        }

        if (ownBeanObject !is OwnBean) {
            return
        }

        try {
            // The TypeToken supplies the generic Type that JsonUtil needs to build an
            // AdOwnOpenWeb.
            val type = object : TypeToken<AdOwnOpenWeb>() {}.type
            val adOwnOpenWeb = JsonUtil.fromJson<AdOwnOpenWeb>(ownBeanObject.adConfig, type)
            log("ownBeanObject is ${ownBeanObject.adConfig}")
            webView?.loadUrl(adOwnOpenWeb.link)
            log("isShowTitle is ${adOwnOpenWeb.isShowTitle}")
            // Any nonzero flag shows the title, so 1 and -1 both give VISIBLE and only 0 gives
            // GONE.
            viewHolder.titleView.visibility = if (adOwnOpenWeb.isShowTitle != 0) {
                log("isShowTitle")
                View.VISIBLE
            } else {
                log("dont ShowTitle")
                View.GONE
            }
            viewHolder.titleTv.text = adOwnOpenWeb.title
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun destroyNative() {
        super.destroyNative()
        log("destroyNative")
        // Child views are removed before destroyWebView. Nulling the field makes later calls
        // through webView no-ops.
        webView?.removeAllViews()
        webView?.destroyWebView()
        webView = null
    }

    override fun getLayout(): ViewGroup {
        // The base result is ignored, and viewHolder.root is returned instead.
        super.getLayout()
        initWebView()
        return viewHolder.root
    }

    override fun getTag(): String {
        return "rewardH5TypeView_TAG"
    }

    /**
     * Only the field changes here. The new view is not added to webContainer and the old one is
     * not destroyed.
     */
    fun setWebView(webView: CommonWebView?) {
        this.webView = webView
    }

    fun getWebView() = webView

}
