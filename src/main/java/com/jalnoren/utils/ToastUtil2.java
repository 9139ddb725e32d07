/*
 * Every method forwards to ToastUtil. show, both String showToast overloads and showToastShort
 * give a short toast, showLongToast gives a long one, and the int overload passes resId on
 * unchanged.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * The names some callers use for ToastUtil's toasts.
 */
public final class ToastUtil2 {

    private ToastUtil2() {
    }

    public static void show(String msg) {
        ToastUtil.showToastShort(msg);
    }

    public static void showToast(String msg) {
        ToastUtil.showToastShort(msg);
    }

    public static void showToast(int resId) {
        ToastUtil.showToastShort(resId);
    }

    public static void showToastShort(String msg) {
        ToastUtil.showToastShort(msg);
    }

    public static void showLongToast(String msg) {
        ToastUtil.showToastLong(msg);
    }
}
