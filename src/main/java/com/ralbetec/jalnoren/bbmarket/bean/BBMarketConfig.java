/*
 * Holds the init settings for the market SDK as a plain bean. Each setter returns the same object
 * so calls can be chained. Fields that are never set keep Java defaults: 0, false or null.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

/**
 * 应用市场 SDK 的配置
 * runEnvironment: 1 Google Play, 2 国内市场, 其他 应用市场
 */
public class BBMarketConfig {
    private int runEnvironment;
    private String channel;
    private int appId;
    private int businessId;
    /** 市场数据接口的域名 */
    private String domainInfo;
    private boolean showLog;
    /** 非空时请求带上演示模式请求头 */
    private String headInDemoMode;
    /** 没有合适的市场时，交给系统默认方式打开 */
    private boolean supportToUseDefaultMethodToOpenMarket;

    public int getRunEnvironment() {
        return runEnvironment;
    }

    public BBMarketConfig setRunEnvironment(int runEnvironment) {
        this.runEnvironment = runEnvironment;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public BBMarketConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public int getAppId() {
        return appId;
    }

    public BBMarketConfig setAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public int getBusinessId() {
        return businessId;
    }

    public BBMarketConfig setBusinessId(int businessId) {
        this.businessId = businessId;
        return this;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    /**
     * MarketNetworkTask passes this value to HttpUrl.get and appends market/data to it, so it must
     * be a full http or https URL; a bare host name is rejected.
     */
    public BBMarketConfig setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
        return this;
    }

    public boolean isShowLog() {
        return showLog;
    }

    /**
     * BBMHeader.addDemoHeader copies this value into the HeadInDemoMode request header.
     */
    public String getHeadInDemoMode() {
        return headInDemoMode;
    }

    public boolean isSupportToUseDefaultMethodToOpenMarket() {
        return supportToUseDefaultMethodToOpenMarket;
    }

    public BBMarketConfig setSupportToUseDefaultMethodToOpenMarket(boolean support) {
        this.supportToUseDefaultMethodToOpenMarket = support;
        return this;
    }
}
