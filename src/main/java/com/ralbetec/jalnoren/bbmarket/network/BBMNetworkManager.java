/*
 * Singleton holding the config that MarketNetworkTask reads its domain from, plus one OkHttpClient
 * reused by every request, with 15-second connect and read timeouts. The config must be set before
 * a request runs.
 */
package com.ralbetec.jalnoren.bbmarket.network;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 市场数据请求的配置与客户端
 */
public final class BBMNetworkManager {
    public static final BBMNetworkManager INSTANCE = new BBMNetworkManager();

    public BBMarketConfig config;
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private BBMNetworkManager() {
    }
}
