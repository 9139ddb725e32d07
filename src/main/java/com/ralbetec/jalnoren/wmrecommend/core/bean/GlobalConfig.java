/*
 * Gson parses this class from the JSON text in ResultDataBean.globalConfig.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * 推荐的全局配置，每次会话取一次
 */
public class GlobalConfig {
    /** 上报间隔 */
    private int reportInterval;
    /** 禁止下载 apk 的开关 */
    private int disableDownload;
    /** 1 为显示广告标签 */
    private Integer isShowAdTag;
    private String adTagText;

    public int getReportInterval() {
        return reportInterval;
    }

    public int getDisableDownload() {
        return disableDownload;
    }

    public Integer getIsShowAdTag() {
        return isShowAdTag;
    }

    public String getAdTagText() {
        return adTagText;
    }
}
