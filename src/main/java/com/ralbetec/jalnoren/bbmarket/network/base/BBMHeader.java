/*
 * Static, synchronized header table kept in insertion order. Setters overwrite by name, and
 * getHeaders() hands out a copy so callers can iterate without the lock.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import com.ralbetec.jalnoren.bbmarket.network.BBMNetworkManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 市场数据请求的公共请求头
 */
public final class BBMHeader {
    private static final Map<String, String> headers = new LinkedHashMap<>();

    private BBMHeader() {
    }

    public static synchronized void setProductID(int productId) {
        headers.put("ProductID", String.valueOf(productId));
    }

    /**
     * 演示模式请求头，值为配置的 headInDemoMode
     */
    public static synchronized void addDemoHeader() {
        // This reads BBMNetworkManager's config, so that config must be set first.
        headers.put("HeadInDemoMode", BBMNetworkManager.INSTANCE.config.getHeadInDemoMode());
    }

    public static synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }
}
