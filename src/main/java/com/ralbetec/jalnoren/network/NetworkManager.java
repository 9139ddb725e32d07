package com.ralbetec.jalnoren.network;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app's servers: JSON through Gson, results as RxJava 2 streams,
 * one shared OkHttp client, whose replies also tell the servers' time.
 */
public final class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();

    /** Server time less device time, from the Date header of the latest reply. */
    private volatile long serverTimeOffset;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addNetworkInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    serverTimeOffset = date.getTime() - System.currentTimeMillis();
                }
                return response;
            })
            .build();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return instance;
    }

    /** The time on the servers, as far as their replies have told it; the device's time before any. */
    public long currentTimeMillis() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
