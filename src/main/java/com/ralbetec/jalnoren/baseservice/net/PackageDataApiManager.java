/*
 * A singleton holding the package-data server's domain. getBaseUrl resolves the domain again on
 * each call, following the current environment setting. The dev and pre environments fall back to
 * the release address.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * The server of the game's package data.
 */
public final class PackageDataApiManager {
    private static final PackageDataApiManager instance = new PackageDataApiManager();

    private final BBDomain domain = new BBDomain.Builder()
            .setTitle("数据包域名")
            .setDebugDomain("https://package-test.vendor.example")
            .setReleaseDomain("https://package.vendor.example")
            .build();

    private PackageDataApiManager() {
    }

    public static PackageDataApiManager getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return domain.getUrl();
    }
}
