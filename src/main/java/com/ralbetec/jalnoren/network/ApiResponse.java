package com.ralbetec.jalnoren.network;

/**
 * 接口返回的通用结构 {code, message, data}；code 为 "0" 表示成功
 */
public class ApiResponse<T> {
    private static final String SUCCESS_CODE = "0";

    private String code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
