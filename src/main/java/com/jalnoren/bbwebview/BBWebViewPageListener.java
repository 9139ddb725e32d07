/*
 * BBWebView's page client calls these only while a listener is set, each time passing the wrapping
 * BBWebView rather than the system WebView.
 */
package com.jalnoren.bbwebview;

import android.graphics.Bitmap;

/**
 * 页面加载过程
 */
public interface BBWebViewPageListener {
    void onPageStarted(BBWebView view, String url, Bitmap icon);

    /** 新页面的内容开始显示 */
    void onPageVisible(BBWebView view);

    /** 主页面加载失败 */
    void onReceivedError(BBWebView view, int errorCode, String description, String failingUrl);

    void onPageFinished(BBWebView view, String url);
}
