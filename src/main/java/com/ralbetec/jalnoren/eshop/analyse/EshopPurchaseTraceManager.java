/*
 * Records purchase-flow steps under one trace event name and tags each step with a key that
 * identifies the current purchase. A lazily created singleton holds the single PurchaseTrace and
 * uses double-checked locking on a volatile field. createTraceData sets the key and records the
 * start, and later steps such as a network error or a verification result reuse that key until the
 * next createTraceData. Steps recorded before any purchase starts carry an empty key.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;

/**
 * Description：购买链路追踪，每次发起购买新建一条链路，之后的每一步都记在这条链路上
 */
public class EshopPurchaseTraceManager {
    private static final String EVENT_TRACE = "内购商城_购买链路";

    private static volatile EshopPurchaseTraceManager instance;

    private final PurchaseTrace imp = new PurchaseTrace();

    private EshopPurchaseTraceManager() {
    }

    public static EshopPurchaseTraceManager get() {
        if (instance == null) {
            synchronized (EshopPurchaseTraceManager.class) {
                if (instance == null) {
                    instance = new EshopPurchaseTraceManager();
                }
            }
        }
        return instance;
    }

    public PurchaseTrace getImp() {
        return imp;
    }

    public static class PurchaseTrace {
        /** 当前链路的标识：发起页面/aio 标识 */
        private String traceKey = "";

        public void createTraceData(EshopAnalyse analyse) {
            // The key is fromPage + "/" + aioKey, so page "home" and key "a1" give "home/a1";
            // getFromPage reads through the pay event, so that event must be non-null.
            traceKey = analyse.getFromPage() + "/" + analyse.getAioKey();
            record("发起购买");
        }

        public void onNetError() {
            record("无网络");
        }

        public void onVerifySuccess() {
            record("家长验证成功");
        }

        public void onVerifyFail() {
            record("家长验证失败");
        }

        /**
         * 宿主入口的曝光
         */
        public void onExposure(int type, String protocol) {
            // Exposure ignores traceKey, so it can be recorded before any purchase trace exists.
            AnalysisManager.recordEvent(EVENT_TRACE, "曝光", String.valueOf(type), protocol);
        }

        private void record(String step) {
            AnalysisManager.recordEvent(EVENT_TRACE, step, traceKey);
        }
    }
}
