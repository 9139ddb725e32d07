/*
 * Builds one GET for all places of an OnlineRequestLogic and runs it asynchronously on a shared
 * OkHttp client with 15-second connect and read timeouts. Before sending, it marks the logic as
 * requesting, stores processData on it and wraps the logic in an OnlineRequestCallback. OkHttp
 * runs its callback on its own thread, so each success or failure is posted to the main thread
 * before it reaches that callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.OnlineRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.OnlineRequestLogic;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求一组位置的在线推荐，结果在主线程交给 OnlineRequestCallback
 */
public final class RecommendRequester {
    private static final BBDomain recommendDomain = new BBDomain.Builder()
            .setTitle("应用推荐域名")
            .setDebugDomain("https://recommend-test.example")
            .setReleaseDomain("https://recommend.example")
            .build();
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private RecommendRequester() {
    }

    /**
     * @param processData 请求处理完（各位置都处理过，或失败且无缓存）时 end
     */
    public static void request(OnlineRequestLogic logic, IProcessData processData) {
        // Set before the call is queued, so the logic reads as busy from this point on.
        logic.isRequesting = true;
        logic.dataProcessor = processData;
        IRequestCallback callback = new OnlineRequestCallback(logic);
        StringBuilder placeIds = new StringBuilder();
        // Place ids are joined with commas in config order, so places 3, 7 and 12 become 3,7,12;
        // an empty list sends an empty placeIds value.
        for (PlaceConfig placeConfig : logic.placeConfigs) {
            placeIds.append(placeIds.length() > 0 ? "," : "").append(placeConfig.getPlaceId());
        }
        // getUrl picks between the debug and release domains; HttpUrl.get throws
        // IllegalArgumentException if that text is not a valid http or https url.
        HttpUrl url = HttpUrl.get(recommendDomain.getUrl()).newBuilder()
                .addPathSegments("recommend/places")
                .addQueryParameter("placeIds", placeIds.toString())
                .addQueryParameter("packageName", AppContextHolder.getContext().getPackageName())
                .build();
        WMRLog.i(logic.getLogTag(), "request " + url);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message can be null; String.valueOf turns it into the text null instead of
                // throwing.
                WMRThreadUtil.postMainThread(() -> callback.fail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, which frees its
                // connection.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        // A non-2xx status fails with its code, for example HTTP 404.
                        WMRThreadUtil.postMainThread(() -> callback.fail("HTTP " + r.code()));
                        return;
                    }
                    // The body is read on OkHttp's thread; text that Gson cannot parse gives null,
                    // and that null still goes to success.
                    ResultDataBean bean = WMRGsonUtil.fromJson(r.body().string(), ResultDataBean.class);
                    WMRThreadUtil.postMainThread(() -> callback.success(bean));
                }
            }
        });
    }
}
