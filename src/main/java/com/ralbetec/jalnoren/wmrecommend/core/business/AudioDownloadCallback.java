/*
 * Listens to a place audio download through DownloadManagerImpl's hooks and only logs the outcome:
 * the task path on completion and the error message on failure.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

/**
 * 位置音频的下载结果
 */
public class AudioDownloadCallback extends DownloadManagerImpl {

    /**
     * Since super is not called, the base class's handling of these two events is replaced.
     */
    @Override
    public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
        WMRLog.i("WMR_位置相关信息", "音频下载完成:" + task.path);
    }

    @Override
    public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errorCode, String errorMessage) {
        WMRLog.i("WMR_位置相关信息", "音频下载失败:" + errorMessage);
    }
}
