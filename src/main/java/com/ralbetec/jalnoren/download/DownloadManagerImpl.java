/*
 * Default download listener that only logs. Success writes a debug line with the url and path, and
 * failure writes an error line with the url, code and message. Subclasses override either method
 * to act on the result.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;

/**
 * 下载结果的监听，在主线程回调；默认只记录日志
 */
public class DownloadManagerImpl {
    private static final String TAG = "DownloadManager";

    public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
        LogUtil.d(TAG, "下载完成 " + task.url + " -> " + task.path);
    }

    public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errorCode, String errorMessage) {
        LogUtil.e(TAG, "下载失败 " + task.url + " code " + errorCode + " " + errorMessage);
    }
}
