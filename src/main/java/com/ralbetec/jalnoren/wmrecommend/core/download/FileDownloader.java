/*
 * Passes the url and target path unchanged to DownloadManager.download; callers learn the result
 * only through the callback's onCompleted and onFailed.
 */
package com.ralbetec.jalnoren.wmrecommend.core.download;

import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioDownloadCallback;

/**
 * 下载文件（交给 DownloadManager：先写入 .tmp 文件，完成后改名，未下完的文件不会被当作已存在）
 */
public final class FileDownloader {

    private FileDownloader() {
    }

    public static void download(String url, String filePath, AudioDownloadCallback callback) {
        DownloadManager.download(url, filePath, callback);
    }
}
