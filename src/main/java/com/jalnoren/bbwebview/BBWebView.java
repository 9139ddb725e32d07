/*
 * Wraps one system WebView with JavaScript and DOM storage on, and relays its events through two
 * inner clients to an optional page listener and chooser listener. Choosing files is a two-step
 * exchange: the chrome client keeps the page's callback and asks the chooser listener to open a
 * chooser, then the owner answers through onFileChosen or onFileChooseCancelled, which hand the
 * result to the page and clear the callback.
 */
package com.jalnoren.bbwebview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * 网页控件：包装系统 WebView，把页面加载、文件选择、下载交给对应的监听
 */
public class BBWebView {
    /**
     * Built in the constructor; getView returns it so the owner can place it in a layout.
     */
    private final WebView webView;
    private BBWebViewPageListener pageListener;
    private BBWebViewChooserListener chooserListener;
    /**
     * The page's waiting file-chooser answer, null when none waits; onShowFileChooser sets it and
     * deliverFiles clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Bitmap defaultVideoPoster;

    /**
     * @param allowCache 是否使用缓存
     */
    public BBWebView(Context context, boolean allowCache) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without cache each load goes to the network instead of reusing stored responses.
        settings.setCacheMode(allowCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
    }

    public View getView() {
        return webView;
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void setPageListener(BBWebViewPageListener listener) {
        pageListener = listener;
    }

    public void setChooserListener(BBWebViewChooserListener listener) {
        chooserListener = listener;
    }

    public void setDownloadListener(BBWebViewDownloadListener listener) {
        // The listener's method is passed as the WebView's own DownloadListener, whose arguments
        // come in the same order.
        webView.setDownloadListener(listener::onDownloadStart);
    }

    /**
     * 视频未播放时显示的图片，null 时用系统默认
     */
    public void setDefaultVideoPoster(Bitmap poster) {
        defaultVideoPoster = poster;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        webView.destroy();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    /**
     * 把选择的文件交给页面
     */
    public void onFileChosen(Uri[] uris) {
        deliverFiles(uris, Activity.RESULT_OK);
    }

    public void onFileChooseCancelled() {
        deliverFiles(null, Activity.RESULT_CANCELED);
    }

    /**
     * The callback is answered once and then cleared so a second answer cannot reach the page;
     * null URIs tell the page the choice was cancelled. The chooser listener hears the result code
     * even when no callback was waiting.
     */
    private void deliverFiles(Uri[] uris, int resultCode) {
        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
        if (null != chooserListener) {
            chooserListener.onChooserResult(this, resultCode);
        }
    }

    /**
     * Each callback is forwarded only while a page listener is set; onPageCommitVisible reaches it
     * as onPageVisible.
     */
    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (null != pageListener) {
                pageListener.onPageStarted(BBWebView.this, url, favicon);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (null != pageListener) {
                pageListener.onPageVisible(BBWebView.this);
            }
        }

        /**
         * 只在主页面加载失败时调用
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (null != pageListener) {
                pageListener.onReceivedError(BBWebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (null != pageListener) {
                pageListener.onPageFinished(BBWebView.this, url);
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            return null != defaultVideoPoster ? defaultVideoPoster : super.getDefaultVideoPoster();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Without a chooser listener the request is declined and the callback is not kept.
            if (null == chooserListener) {
                return false;
            }
            // A chooser still open is answered as cancelled: the page waits for one answer each.
            if (null != filePathCallback) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            chooserListener.onAcceptType(BBWebView.this, TextUtils.join(",", params.getAcceptTypes()));
            chooserListener.openFileChooser();
            return true;
        }
    }
}
