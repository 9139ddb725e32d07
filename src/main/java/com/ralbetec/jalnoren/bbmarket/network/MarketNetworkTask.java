/*
 * Fetches the market lists in one blocking call. It builds the market/data URL from the store's
 * app fields, copies the shared headers and parses the reply as a JSON object. For each of the two
 * lists it updates MarketDataStore and writes the raw JSON to shared storage. The direct list is
 * applied before the silent list, so a market named in both ends with the silent type.
 */
package com.ralbetec.jalnoren.bbmarket.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.jalnoren.bbmarket.manager.MarketDataStore;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.BBMSpStore;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求市场数据（直接跳转与静默下载的市场），存入 MarketDataStore 并保存给其他进程
 * 回复：{"directData":[市场包名...],"silentData":[市场包名...]}
 */
public class MarketNetworkTask implements Runnable {

    @Override
    public void run() {
        BBMNetworkManager networkManager = BBMNetworkManager.INSTANCE;
        MarketDataStore store = MarketDataStore.getInstance();
        HttpUrl url = HttpUrl.get(networkManager.config.getDomainInfo()).newBuilder()
                .addPathSegments("market/data")
                .addQueryParameter("appId", String.valueOf(store.appId))
                .addQueryParameter("channel", store.channel)
                .addQueryParameter("packageName", store.packageName)
                .addQueryParameter("versionName", store.versionName)
                .build();
        Request.Builder request = new Request.Builder().url(url);
        // getHeaders() returns a copy, so iterating here cannot clash with concurrent header
        // changes.
        for (Map.Entry<String, String> header : BBMHeader.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // execute() blocks this thread, and try-with-resources closes the response on every path.
        try (Response response = networkManager.client.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                BBMLogger.log("i", "BBM_请求", "请求失败:" + response.code());
                return;
            }
            // getAsJsonObject() throws if the reply is not an object, and the catch below logs it.
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject();
            store.directData = text(data.get("directData"));
            store.setMarketData(store.directData, MarketDataStore.AUTO_DOWN_DIRECT);
            BBMSpStore.getSp().encode("BBM_SP_SOURCE_APP_MARKET_DIRECT_DATA", store.directData);
            store.silentData = text(data.get("silentData"));
            store.setMarketData(store.silentData, MarketDataStore.AUTO_DOWN_SILENT);
            BBMSpStore.getSp().encode("BBM_SP_SOURCE_APP_MARKET_SILENT_DATA", store.silentData);
        } catch (Exception e) {
            BBMLogger.log("i", "BBM_请求", "请求异常:" + e);
        }
    }

    private static String text(JsonElement element) {
        // Returns the array's JSON text, for example ["a","b"]. A missing or null field becomes an
        // empty string, which setMarketData ignores but which is still saved.
        return element == null || element.isJsonNull() ? "" : element.toString();
    }
}
