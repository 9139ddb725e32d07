/*
 * Derives a file name from a url.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.net.Uri;

public final class WMRStringUtil {

    private WMRStringUtil() {
    }

    /**
     * 链接路径的最后一段，如 http://host/a/b.mp3?x=1 为 b.mp3
     */
    public static String getFileName(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        // A null url and a url with no path segments both give an empty string, never null.
        return name == null ? "" : name;
    }
}
