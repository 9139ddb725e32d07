/*
 * Bundles the tracking data for one purchase: whether it began on the home page, a pay event, a
 * click-feedback event, an aio key and a view name that can be set later. The event getters return
 * new SharjahEvent copies with the description or fail reason replaced, so the stored events stay
 * unchanged and can be reused for each action.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 一次购买的埋点信息：从哪个页面发起、支付事件、点击反馈事件与 aio 标识
 */
public class EshopAnalyse {
    private final boolean isHomePage;
    private final SharjahEvent payEvent;
    private final SharjahEvent clickFeedback;
    private final String aioKey;
    private String fromView;

    public EshopAnalyse(boolean isHomePage, SharjahEvent payEvent, SharjahEvent clickFeedback, String aioKey) {
        this.isHomePage = isHomePage;
        this.payEvent = payEvent;
        this.clickFeedback = clickFeedback;
        this.aioKey = aioKey;
    }

    public boolean isHomePage() {
        return isHomePage;
    }

    public SharjahEvent getPayEvent() {
        return payEvent;
    }

    public String getAioKey() {
        return aioKey;
    }

    /**
     * 发起购买的页面，取自支付事件
     */
    public String getFromPage() {
        // Throws NullPointerException if payEvent was passed as null.
        return payEvent.getFromPage();
    }

    public String getFromView() {
        return fromView;
    }

    public void setFromView(String fromView) {
        this.fromView = fromView;
    }

    /**
     * 点击反馈事件，带上这次的动作（如“登录成功”）
     */
    public SharjahEvent getActionEvent(String action) {
        return clickFeedback.withDescription(action);
    }

    public SharjahEvent getPayEventWithFailMsg(String failMsg) {
        return payEvent.withFailReason(failMsg);
    }
}
