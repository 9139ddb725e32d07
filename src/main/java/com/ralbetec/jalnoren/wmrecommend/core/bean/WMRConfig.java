/*
 * The SDK's settings object, held once by WMRCoreImpl.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IUiDataCallback;

/**
 * 应用推荐 SDK 的设置
 */
public class WMRConfig {
    /** 全局界面数据（广告标签）的回调 */
    private IUiDataCallback callback;
    /**
     * Read only through isDebug and starts false; no setter is declared in this class.
     */
    private boolean debug;

    public IUiDataCallback getCallback() {
        return callback;
    }

    public void setCallback(IUiDataCallback callback) {
        this.callback = callback;
    }

    public boolean isDebug() {
        return debug;
    }
}
