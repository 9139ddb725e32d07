package com.jalnoren.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.Logger;

/**
 * 网页的 Js 接口，页面调用 window.BBJsOperation.postMessage(action, value)：
 * pageLoaded 页面加载完成，showLoading / hideLoading 显示、隐藏加载，goBack 返回上一页，
 * getFileAcceptType 返回文件选择可接受的类型，getPayResult 把付费状态交给 onPayResult，
 * 其他 action 交给 onJsEvent
 */
public abstract class BaseJsOperation {
    public static final String NAME = "BBJsOperation";

    protected final Context context;

    public BaseJsOperation(Context context) {
        this.context = context;
    }

    /**
     * Called on the page's JavaScript thread; the page's views are touched on the UI thread.
     *
     * @return getFileAcceptType 的结果，其他 action 为 ""
     */
    @JavascriptInterface
    public String postMessage(String action, String value) {
        Logger.d("BaseJsOperation", action + " " + value);
        switch (String.valueOf(action)) {
            case "pageLoaded":
                AppUtil.runOnUiThread(this::onPageLoaded);
                break;
            case "showLoading":
                AppUtil.runOnUiThread(this::showLoading);
                break;
            case "hideLoading":
                AppUtil.runOnUiThread(this::hideLoading);
                break;
            case "goBack":
                goBackPage();
                break;
            case "getFileAcceptType":
                String acceptType = getFileAcceptType();
                return null == acceptType ? "" : acceptType;
            case "getPayResult":
                // 0 is a paid user, 1 not paid.
                boolean paid = BBPayHelper.isPaid();
                onPayResult(paid ? 0 : 1, paid ? "paid" : "unpaid");
                break;
            default:
                onJsEvent(action, value);
                break;
        }
        return "";
    }

    /**
     * 页面最近一次文件选择可接受的类型
     */
    protected abstract String getFileAcceptType();

    public abstract boolean onPageLoaded();

    public abstract void hideLoading();

    public abstract void showLoading();

    /**
     * 付费结果，code 0 为已付费
     */
    protected void onPayResult(int code, String message) {
        Logger.i("BaseJsOperation", "onPayResult " + code + " " + message);
    }

    public abstract void onJsEvent(String key, String value);

    public abstract void goBackPage();
}
