/*
 * Records verification and account events through AnalysisManager, using one shared instance from
 * getInstance(). Each callback picks an event ID from its type and count: most verification events
 * are recorded only for certain type values, and a count of 7 diverts them to a shared
 * answer-count event with a fixed text label. Several events also carry the current network string
 * from NetUtil and the from value set earlier by setFrom. The step argument is ignored by every
 * handler, and trafficVerifySuccess records nothing.
 */
package com.ralbetec.jalnoren.verify.core.google.imp;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/*****
 * 默认的埋点实现
 */

public class AnalyticListenerImpl implements AnalyticListener {

    public @interface ResultCode {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
    }

    /**
     * These IDs are passed unchanged to AnalysisManager.recordEvent.
     */
    public static final String EVENT_LOCK = "8ae90acf67414c568ceb2ac2109cc2bb";

    public static final String EVENT_CANCEL = "e837e2fa-177b-41a4-82cf-228b7de9b5de";
    public static final String EVENT_VERIFY_OTHER = "7c6b6e47-a27e-4f35-908e-5b3e5f9d546e";
    public static final String EVENT_VERIFY_SHOW = "e068cf8fc4294894b93d03612e5b4995";
    public static final String EVENT_VERIFY_SUCCESS = "8bbe52b7e22543ba9b0e62b0de579e7f";
    public static final String EVENT_CLICK_RESULT = "85ea702c-86e9-4418-95d6-857006125438";
    public static final String EVENT_CLICK_ERROR = "77b4535c9d664a0d87df4e45a51046b9";

    public static final String TAG = "AnalyticListenerImp";
    public static final String EVENT_ID_ALT_A3 = "E66B9E914_E559_3AE3_F0EF_5C20231025A3";
    public static final String EVENT_ID_ALT_A7 = "E66B9E914_E559_3AE3_F0EF_5C20240223A7";
    public static final String EVENT_ID_ALT_A8 = "E66B9E914_E559_3AE3_F0EF_5C20240223A8";
    public static final String EVENT_ID_ALT_A9 = "E66B9E914_E559_3AE3_F0EF_5C20240223A9";
    public static final String EVENT_SHOW_AGE_VERIFY = "E66B9E914_E559_3AE3_F0EF_5C20231025A1";
    public static final String EVENT_AGE_VERIFY_RESULT = "E66B9E914_E559_3AE3_F0EF_5C20231025A2";
    public static final String EVENT_ANSWER_COUNT = "3F391F8753CA000ABC3D4BC739985DD8";

    /**
     * volatile makes the double-checked getInstance publish a fully constructed object to other
     * threads.
     */
    public static volatile AnalyticListenerImpl instance;


    /**
     * Null until setFrom is called. It is sent as the last argument with the cancel, verify-show,
     * verify-success and click-error events.
     */
    public String from;

    public static AnalyticListenerImpl getInstance() {
        if (instance == null) {
            synchronized (AnalyticListenerImpl.class) {
                if (instance == null) {
                    instance = new AnalyticListenerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void onLock(int type, int step, int lockCount) {
        // Only type 3 is recorded; lockCount and step are ignored.
        if (type == 3) {
            AnalysisManager.recordEvent(EVENT_LOCK);
        }
    }

    @Override
    public void onCancel(int type, int step, int cancelCount) {
        if (type == 3) {
            AnalysisManager.recordEvent(EVENT_CANCEL, NetUtil.getNetString(), from);
        }
    }

    //验证弹框显示
    @Override
    public void onVerifyShow(int type, int step, int count) {
        if (type == 3) {
            // For type 3, a count of 7 records the answer-count event instead of the show event.
            // Any other type records EVENT_VERIFY_OTHER whatever the count.
            if (count == 7) {
                AnalysisManager.recordEvent(EVENT_ANSWER_COUNT, "验证框爆光");
            } else {
                AnalysisManager.recordEvent(EVENT_VERIFY_SHOW, NetUtil.getNetString(), from);
            }
        } else {
            AnalysisManager.recordEvent(EVENT_VERIFY_OTHER);
        }

    }

    //验证成功
    @Override
    public void onVerifySuccess(int type, int step, int count) {
        // Type 1 records nothing here. For example, type 2 with count 7 records the answer-count
        // event, and type 2 with count 3 records the success event with the network string and
        // from.
        if (type == 1) {
            return;
        }
        if (count == 7) {
            AnalysisManager.recordEvent(EVENT_ANSWER_COUNT, "成功解锁次数");
        } else {
            AnalysisManager.recordEvent(EVENT_VERIFY_SUCCESS, NetUtil.getNetString(), from);
        }
    }

    @Override
    public void onClickError(int type, int step, int count) {
        // Type 1 records the click-result event with an error label and skips the count routing.
        // onClickRight uses the same event ID with a different label, so both outcomes share one
        // ID.
        if (type == 1) {
            AnalysisManager.recordEvent(EVENT_CLICK_RESULT, "错误");
            return;
        }
        if (count == 7) {
            AnalysisManager.recordEvent(EVENT_ANSWER_COUNT, "答案错误点击次数");
        } else {
            AnalysisManager.recordEvent(EVENT_CLICK_ERROR, NetUtil.getNetString(), from);
        }
    }

    @Override
    public void onClickRight(int type, int step, int count) {
        // Types other than 1 record nothing on a correct click.
        if (type == 1) {
            AnalysisManager.recordEvent(EVENT_CLICK_RESULT, "正确");
        }
    }

    @Override
    public void trafficVerifySuccess() {
    }

    @Override
    public void showAgeVerify() {
        AnalysisManager.recordEvent(EVENT_SHOW_AGE_VERIFY, "启动场景");
    }

    @Override
    public void ageVerifyResult(String result) {
        AnalysisManager.recordEvent(EVENT_AGE_VERIFY_RESULT, result);
    }

    @Override
    public void viewActivating(String viewName) {
        // Unlike the handlers above, this call and the ones below go through
        // AnalysisManager.aiolos() rather than the static recordEvent.
        AnalysisManager.aiolos().viewActivating(viewName);
    }
    @Override
    public void setShow(boolean isShow) {
        // The boolean is sent as one of two fixed text labels rather than as a raw value.
        AnalysisManager.aiolos().recordEvent("X488CA0DD_13F8_14B7_C37F_28733158CF01", isShow ? "是" : "否");
    }

    @Override
    public void setSuccess(boolean isSuccess) {
        AnalysisManager.aiolos().recordEvent("GD65344FD_756C_58CE_1EBA_A1B194E057A4", isSuccess ? "是" : "否");
    }

    /**
     * 重置密码成功
     */
    @Override
    public void resetPasswordSuccess() {
        AnalysisManager.aiolos().recordEvent("VE3E26DDA_26C2_3158_9F2F_2C4C51AFBD6C");
    }
}
