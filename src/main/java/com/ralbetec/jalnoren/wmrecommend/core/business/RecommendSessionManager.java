/*
 * Public fields with no locking: configInitialized starts false and the ids and interval start at
 * 0 until something stores the session values.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

/**
 * 本次会话（进程）的推荐全局数据，由第一次成功的请求设置
 */
public final class RecommendSessionManager {
    private static final RecommendSessionManager instance = new RecommendSessionManager();

    public boolean configInitialized;
    public int templateId;
    public int trafficPlatformId;
    public String marketPackageNameData;
    /** 上报间隔 */
    public int reportInterval;

    private RecommendSessionManager() {
    }

    public static RecommendSessionManager getInstance() {
        return instance;
    }
}
