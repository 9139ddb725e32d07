package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * 位置的界面设置
 */
public class RecommendsUIData {
    /** 只展示一条 */
    private boolean isSingle;
    /** 下载按钮文字 */
    private String downloadButton;

    /**
     * Gson maps the JSON key by field name, so the key must be isSingle, with its prefix.
     */
    public boolean getIsSingle() {
        return isSingle;
    }

    public String getDownloadButton() {
        return downloadButton;
    }
}
