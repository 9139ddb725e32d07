package com.jalnoren.utils.downloadutils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The client of the game's file transfers (the route's requests and uploads). stopAll() cancels the
 * running ones, e.g. when the main game screen ends.
 */
public final class DownloadHelper {
    private static final DownloadHelper instance = new DownloadHelper();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private DownloadHelper() {
    }

    public static DownloadHelper get() {
        return instance;
    }

    public OkHttpClient client() {
        return client;
    }

    public void stopAll() {
        client.dispatcher().cancelAll();
    }
}
