package com.ralbetec.jalnoren.network.bean;

/**
 * 请求错误：错误码、提示文案与详情
 */
public class ErrorBean {
    public final String code;
    public final String message;
    public final String detail;

    public ErrorBean(String code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
