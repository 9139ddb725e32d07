/*
 * An immutable result of a route call, holding a code, a message and an untyped result. The codes
 * run from 0 for success to 3 for a missing action. The caller casts the result to the type that
 * the action is known to return.
 */
package com.ralbetec.jalnoren.base.route;

/**
 * 路由响应：结果码、说明与结果值
 */
public class BBRouteResponse {
    public static final int CODE_SUCCESS = 0;
    /** 参数错误 */
    public static final int CODE_PARAM_ERROR = 1;
    /** 数据格式错误 */
    public static final int CODE_FORMAT_ERROR = 2;
    /** 没有注册该动作 */
    public static final int CODE_NOT_FOUND = 3;

    private final int code;
    private final String message;
    /**
     * Null for the error codes and for a success without a value, as the BBRoute helpers build
     * them.
     */
    private final Object result;

    public BBRouteResponse(int code, String message, Object result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }
}
