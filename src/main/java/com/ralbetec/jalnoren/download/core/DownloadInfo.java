/*
 * Byte count a download had written when it completed or failed.
 */
package com.ralbetec.jalnoren.download.core;

/**
 * 下载的进度：已写入的字节数
 */
public class DownloadInfo {
    public final long downloadedBytes;

    public DownloadInfo(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }
}
