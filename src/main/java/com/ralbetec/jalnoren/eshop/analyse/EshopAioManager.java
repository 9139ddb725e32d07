/*
 * Static helpers that record shop analytics through AnalysisManager.recordEvent, each passing one
 * of ten fixed event names and then string arguments. Several methods share an event name and tell
 * their cases apart by a fixed first argument: request, success or failure for home images,
 * exposure or click for the bottom banner, and start, duration or end for video. Booleans and
 * numbers are turned into fixed labels or decimal text first, so every argument passed is a
 * string.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Description：商城的 aio（Aiolos）事件记录
 */
public class EshopAioManager {
    private static final String EVENT_HOME_EXPO = "内购商城_首页商品曝光";
    private static final String EVENT_HOME_CLICK = "内购商城_首页商品点击";
    private static final String EVENT_HOME_CLICK_FEEDBACK = "内购商城_首页点击反馈";
    private static final String EVENT_HOME_IMAGE = "内购商城_首页图片";
    private static final String EVENT_DETAIL_SHOW = "内购商城_详情页曝光";
    private static final String EVENT_DETAIL_CLICK = "内购商城_详情页点击";
    private static final String EVENT_BOTTOM_BANNER = "内购商城_底部banner";
    private static final String EVENT_VIDEO = "内购商城_视频";
    private static final String EVENT_PAY = "内购商城_支付";
    private static final String EVENT_REQUEST = "内购商城_数据请求";

    public static void recordHomePageExpo(String aioKey) {
        AnalysisManager.recordEvent(EVENT_HOME_EXPO, aioKey);
    }

    /**
     * @param click 点击的部位：图片、按钮
     */
    public static void recordHomeItemClick(String aioKey, String click) {
        AnalysisManager.recordEvent(EVENT_HOME_CLICK, aioKey, click);
    }

    public static void recordHomeItemClickFeedback(String aioKey, String action) {
        AnalysisManager.recordEvent(EVENT_HOME_CLICK_FEEDBACK, aioKey, action);
    }

    /**
     * Pairs with recordImageLoad under the same event name: this call marks the request and that
     * one marks the outcome.
     */
    public static void recordHomeImageRequest() {
        AnalysisManager.recordEvent(EVENT_HOME_IMAGE, "请求");
    }

    public static void recordImageLoad(boolean success, String msg) {
        // success picks the success or failure label; msg is passed on unchanged, including null.
        AnalysisManager.recordEvent(EVENT_HOME_IMAGE, success ? "成功" : "失败", msg);
    }

    public static void recordDetailShow(String productKey) {
        AnalysisManager.recordEvent(EVENT_DETAIL_SHOW, productKey);
    }

    public static void recordBtnClick(String productKey, String click) {
        AnalysisManager.recordEvent(EVENT_DETAIL_CLICK, productKey, click);
    }

    public static void recordBottomBannerShow(String from, String sourceName) {
        // Shares its event name with recordBottomBannerClick; only the fixed exposure or click
        // label separates the two.
        AnalysisManager.recordEvent(EVENT_BOTTOM_BANNER, "曝光", from, sourceName);
    }

    public static void recordBottomBannerClick(String from, String sourceName) {
        AnalysisManager.recordEvent(EVENT_BOTTOM_BANNER, "点击", from, sourceName);
    }

    public static void recordVideoBegin(String goodsId) {
        AnalysisManager.recordEvent(EVENT_VIDEO, "开始", goodsId);
    }

    /**
     * @param second 已播放的秒数
     */
    public static void recordVideoDuration(String goodsId, long second) {
        // second is turned into text with String.valueOf, so 75 becomes "75".
        AnalysisManager.recordEvent(EVENT_VIDEO, "时长", goodsId, String.valueOf(second));
    }

    public static void recordVideoEnd(String goodsId, boolean seeking) {
        // seeking picks a dragged label when true and a played-to-end label when false.
        AnalysisManager.recordEvent(EVENT_VIDEO, "结束", goodsId, seeking ? "拖动" : "播完");
    }

    public static void recordPaySuccess(String aioKey) {
        AnalysisManager.recordEvent(EVENT_PAY, "成功", aioKey);
    }

    /**
     * Unlike recordPaySuccess, this records the failure reason instead of an aio key.
     */
    public static void recordPayFail(String reason) {
        AnalysisManager.recordEvent(EVENT_PAY, "失败", reason);
    }

    /**
     * @param result 成功、失败
     */
    public static void recordRequest(String result, String msg) {
        AnalysisManager.recordEvent(EVENT_REQUEST, result, msg);
    }
}
