/*
 * Singleton factory for BBWebView instances that attaches the page's Js interface only when asked.
 * A RuntimeException while building the view is logged and turned into null, so callers must check
 * the result before using it.
 */
package com.jalnoren.managers;

import android.content.Context;

import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbwebview.BBWebView;
import com.jalnoren.utils.Logger;

/**
 * 创建网页控件
 */
public final class WebViewManager {
    private static final WebViewManager instance = new WebViewManager();

    private WebViewManager() {
    }

    public static WebViewManager getInstance() {
        return instance;
    }

    /**
     * @param jsOperation 页面的 Js 接口
     * @param customJs    是否把 Js 接口交给页面；只有自己的页面才交，外部网页不交
     * @param allowCache  是否使用缓存
     * @return 系统 WebView 不可用（未安装或正在更新）时为 null
     */
    public BBWebView createWebView(Context context, BaseJsOperation jsOperation, boolean customJs, boolean allowCache) {
        try {
            BBWebView webView = new BBWebView(context, allowCache);
            if (customJs) {
                // The interface is exposed to page scripts under BaseJsOperation.NAME. Views built
                // with customJs false have no such object for pages to call.
                webView.addJavascriptInterface(jsOperation, BaseJsOperation.NAME);
            }
            return webView;
        } catch (RuntimeException e) {
            Logger.d("WebViewManager", "WebView unavailable: " + e);
            return null;
        }
    }
}
