/*
 * Holds the SDK's single WMRConfig; it is created once and handed out by reference, so a change
 * made through getConfig is seen by every caller.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

/**
 * 应用推荐 SDK 的入口，持有设置
 */
public final class WMRCoreImpl {
    private static final WMRCoreImpl instance = new WMRCoreImpl();

    private final WMRConfig config = new WMRConfig();

    private WMRCoreImpl() {
    }

    public static WMRCoreImpl getInstance() {
        return instance;
    }

    public WMRConfig getConfig() {
        return config;
    }
}
