/*
 * Declares the analytics callbacks of a verification flow: per-step events that carry type, step
 * and a running count, and one-off events for traffic verification, the age check result, views
 * shown, show and success flags, and password reset.
 */
package com.ralbetec.jalnoren.verify.base.listener;

/**
 * 家长验证与年龄验证的埋点回调
 * type 为验证方式，step 为当前步骤，count 为次数
 */
public interface AnalyticListener {

    /**
     * 记录埋点来源
     */
    void setFrom(String from);

    /**
     * lockCount and cancelCount take the place of count in the same type, step, count order.
     */
    void onLock(int type, int step, int lockCount);

    void onCancel(int type, int step, int cancelCount);

    void onVerifyShow(int type, int step, int count);

    void onVerifySuccess(int type, int step, int count);

    void onClickError(int type, int step, int count);

    void onClickRight(int type, int step, int count);

    void trafficVerifySuccess();

    void showAgeVerify();

    void ageVerifyResult(String result);

    void viewActivating(String viewName);

    void setShow(boolean isShow);

    void setSuccess(boolean isSuccess);

    void resetPasswordSuccess();
}
