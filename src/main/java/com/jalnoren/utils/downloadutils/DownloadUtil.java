/*
 * Every address is built from one BBDomain, and the agreement pages append fixed paths to its
 * getUrl() result. Each getter builds its string on every call; nothing is cached here.
 */
package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * Addresses on the download server, which also serves the agreement pages.
 */
public final class DownloadUtil {
    /**
     * Built once when the class loads; BBDomain decides which of the two domains getUrl() returns.
     */
    private static final BBDomain downloadDomain = new BBDomain.Builder()
            .setTitle("下载域名")
            .setDebugDomain("https://download-test.vendor.example")
            .setReleaseDomain("https://download.vendor.example")
            .build();

    private DownloadUtil() {
    }

    public static String getBaseUrl() {
        return downloadDomain.getUrl();
    }

    public static String getBenefitsUrl() {
        return getBaseUrl() + "/agreement/benefits.html";
    }

    public static String getAutoRenewUrl() {
        return getBaseUrl() + "/agreement/auto_renew.html";
    }

    public static String getVipUrl() {
        return getBaseUrl() + "/agreement/vip.html";
    }
}
