/*
 * Singleton shared by the SDK. Init values sit in public fields, and setMarketData() turns JSON
 * arrays of market packages into a market-to-type map that getAutoDownType() answers from. Entries
 * are added or overwritten but never removed, so a market dropped from a later reply keeps its
 * earlier type.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.JsonUtil2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * init 的参数与市场数据。市场数据是市场包名的 JSON 数组：
 * 直接跳转数据（类型 2）与静默下载数据（类型 1）
 */
public final class MarketDataStore {
    public static final int AUTO_DOWN_SILENT = 1;
    public static final int AUTO_DOWN_DIRECT = 2;

    private static final MarketDataStore instance = new MarketDataStore();

    public BBMarketConfig config;
    public int runEnvironment;
    public String channel;
    public String packageName;
    public String versionName;
    public int appId;
    public int businessId;
    public String directData;
    public String silentData;
    public int xiaomiSilentDownload;
    public int honorSilentDownload;
    /** 市场包名 -> 自动下载类型 */
    private final Map<String, Integer> autoDownTypes = new ConcurrentHashMap<>();

    private MarketDataStore() {
    }

    public static MarketDataStore getInstance() {
        return instance;
    }

    /**
     * Gives each market of the data the type. A market in both lists keeps the type set last.
     */
    public void setMarketData(String data, int type) {
        List<String> markets;
        // A parse failure is logged and leaves the map and the flags unchanged.
        try {
            markets = JsonUtil2.gson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            BBMLogger.log("i", "BBM_请求", "市场数据异常:" + data);
            return;
        }
        // Gson returns null for an empty string, which is what MarketNetworkTask stores for a
        // missing list, so nothing changes.
        if (markets == null) {
            return;
        }
        for (String market : markets) {
            autoDownTypes.put(market, type);
        }
        if (type == AUTO_DOWN_SILENT) {
            // These flags are recomputed only from the silent list: for example,
            // ["com.hihonor.appmarket"] sets honor to 1 and xiaomi to 0.
            xiaomiSilentDownload = markets.contains("com.xiaomi.market") ? 1 : 0;
            honorSilentDownload = markets.contains("com.hihonor.appmarket") ? 1 : 0;
        }
    }

    public int getAutoDownType(String marketTag) {
        Integer type = marketTag == null ? null : autoDownTypes.get(marketTag);
        // Unknown or null tags give 0.
        return type == null ? 0 : type;
    }
}
