/*
 * Immutable source URL and destination file path describing one queued download.
 */
package com.ralbetec.jalnoren.download.template;

/**
 * 一次下载：地址和保存的文件路径
 */
public class BaseDownloadTask {
    public final String url;
    public final String path;

    public BaseDownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
