/*
 * BBWebView passes downloads here with the arguments of WebView's own DownloadListener.
 */
package com.jalnoren.bbwebview;

/**
 * 页面中的链接是一个下载
 */
public interface BBWebViewDownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
