/*
 * get asks ConfigManager for the "common_config" entry as a CommonConfig, passing a fresh instance
 * whose field values serve as defaults.
 */
package com.jalnoren.bean;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * 通用配置，远程配置 "common_config" 的内容；没有配置时用默认值
 */
public class CommonConfig {
    public static final String KEY = "common_config";

    /** 插屏广告关闭后是否播放结束 Loading 动画 */
    public boolean interstitialEnableLoadingEnd = true;

    public static CommonConfig get() {
        return ConfigManager.getInstance().getConfig(KEY, new CommonConfig(), CommonConfig.class);
    }
}
