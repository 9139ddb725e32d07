/*
 * Resolves the addresses of the account server and the common server. Each domain is built once
 * when the class loads, but getUrl reads the settings again on every call, so a change of
 * environment or server setting applies to the next request. Only debug and release addresses are
 * given, so the dev and pre environments fall back to release.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * Addresses of the account server and the common server.
 */
public final class BBNetWorkHelper {
    private static final BBDomain accountDomain = new BBDomain.Builder()
            .setTitle("账号域名")
            .setDebugDomain("https://account-test.vendor.example")
            .setReleaseDomain("https://account.vendor.example")
            .build();
    private static final BBDomain commonDomain = new BBDomain.Builder()
            .setTitle("通用域名")
            .setDebugDomain("https://api-test.vendor.example")
            .setReleaseDomain("https://api.vendor.example")
            .build();

    private BBNetWorkHelper() {
    }

    public static String getAccountBaseUrl() {
        return accountDomain.getUrl();
    }

    public static String getCommonBaseUrl() {
        return commonDomain.getUrl();
    }
}
