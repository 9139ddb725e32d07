package com.ralbetec.jalnoren.bbmarket.util;

import com.google.gson.Gson;

/**
 * 应用市场 SDK 共用的 Gson
 */
public final class JsonUtil2 {
    public static final Gson gson = new Gson();

    private JsonUtil2() {
    }
}
