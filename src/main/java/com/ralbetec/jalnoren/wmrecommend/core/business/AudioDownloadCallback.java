package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

/**
 * 位置音频的下载结果
 */
public class AudioDownloadCallback {

    public void onSuccess(String filePath) {
        WMRLog.i("WMR_位置相关信息", "音频下载完成:" + filePath);
    }

    public void onFail(String errorMsg) {
        WMRLog.i("WMR_位置相关信息", "音频下载失败:" + errorMsg);
    }
}
