/*
 * Keeps a table of actions keyed by module and action name joined with "/", runs the matching
 * action for a caller and builds the responses that actions return. Registration and lookup share
 * one ConcurrentHashMap, so actions can be added and called from different threads without extra
 * locking. A missing action gives a CODE_NOT_FOUND response rather than an exception. The success
 * helpers pass an empty message and box their value as the result. openProtocol hands any address
 * to the system with a view intent.
 */
package com.ralbetec.jalnoren.base.route;

import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 路由表：按模块名与动作名保存动作，游戏层/H5 按同样的名字调用
 */
public final class BBRoute {
    /** key 为 "模块/动作" */
    private static final Map<String, BBRouteFunction> ACTIONS = new ConcurrentHashMap<>();

    private BBRoute() {
    }

    /**
     * 注册动作；同名动作后注册的替换先注册的
     */
    public static void addAction(String module, String action, BBRouteFunction function) {
        // The key joins the two names with no escaping, so module "a/b" with action "c" and module
        // "a" with action "b/c" share the key "a/b/c".
        ACTIONS.put(module + "/" + action, function);
    }

    /**
     * 调用动作；没有注册时返回 CODE_NOT_FOUND
     */
    public static BBRouteResponse call(String module, String action, BBRouteRequest request) {
        BBRouteFunction function = ACTIONS.get(module + "/" + action);
        if (function == null) {
            // The message carries the same joined key the lookup used, e.g. "没有路由 shop/buy".
            return new BBRouteResponse(BBRouteResponse.CODE_NOT_FOUND, "没有路由 " + module + "/" + action, null);
        }
        // The action's response is returned as it stands, and anything the action throws reaches
        // the caller.
        return function.invoke(request);
    }

    /**
     * 成功，结果为一段文本（多为 JSON）
     */
    public static BBRouteResponse getJsonResult(String json) {
        return new BBRouteResponse(BBRouteResponse.CODE_SUCCESS, "", json);
    }

    public static BBRouteResponse getRequestSuccess() {
        return new BBRouteResponse(BBRouteResponse.CODE_SUCCESS, "", null);
    }

    public static BBRouteResponse getRequestSuccess(int value) {
        // The primitive is boxed, so callers of getResult() get an Integer here, a Long, Boolean
        // or Double from the overloads below, and null from the no-argument form.
        return new BBRouteResponse(BBRouteResponse.CODE_SUCCESS, "", value);
    }

    public static BBRouteResponse getRequestSuccess(long value) {
        return new BBRouteResponse(BBRouteResponse.CODE_SUCCESS, "", value);
    }

    public static BBRouteResponse getRequestSuccess(boolean value) {
        return new BBRouteResponse(BBRouteResponse.CODE_SUCCESS, "", value);
    }

    public static BBRouteResponse getRequestSuccess(double value) {
        return new BBRouteResponse(BBRouteResponse.CODE_SUCCESS, "", value);
    }

    public static BBRouteResponse getRequestParamError(String message) {
        return new BBRouteResponse(BBRouteResponse.CODE_PARAM_ERROR, message, null);
    }

    public static BBRouteResponse getRequestFormatError() {
        return new BBRouteResponse(BBRouteResponse.CODE_FORMAT_ERROR, "数据格式错误", null);
    }

    /**
     * 打开协议页面
     *
     * @param type 协议类型（4 商城协议）；页面都交给系统打开，类型只写入 Intent 的 extra "type"
     * @param url  协议地址
     */
    public static void openProtocol(int type, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("type", type);
        // Android needs this flag to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }
}
