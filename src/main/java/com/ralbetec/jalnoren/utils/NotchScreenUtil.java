/*
 * Lets an activity's window draw into the display cutout on Android 9 and later, and measures the
 * cutout once the window has insets. The measured size is the largest of the four safe insets. It
 * is stored in shared preferences so that any context can read it later through getNotchSize.
 * openNotchSupport belongs before setContentView. updateCutModeHeight needs the decor view
 * attached, or it records 0.
 */
package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏：让页面内容延伸到刘海区域，并记下刘海的尺寸（像素，没有刘海为 0）
 */
public class NotchScreenUtil {

    private static final String SP_NAME = "notch_screen";
    private static final String KEY_NOTCH_SIZE = "notch_size";

    /**
     * 允许窗口内容画到刘海区域，在 setContentView 之前调用
     */
    public static void openNotchSupport(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 窗口挂上后读取刘海尺寸（最宽的一条安全边距）并保存
     */
    public static void updateCutModeHeight(Activity activity) {
        int size = 0;
        // getRootWindowInsets is null before the view is attached, and there is no cutout API
        // below Android 9. In both cases size stays 0.
        WindowInsets insets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? activity.getWindow().getDecorView().getRootWindowInsets() : null;
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            // Example: safe insets of left 0, top 80, right 0 and bottom 0 give 80.
            size = Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                    Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
        }
        // Overwrites the saved value on every call, so a device without a cutout stores 0. The int
        // size is saved as a float.
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putFloat(KEY_NOTCH_SIZE, size).apply();
    }

    public static float getNotchSize(Context context) {
        // Returns 0 until updateCutModeHeight has run at least once.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat(KEY_NOTCH_SIZE, 0f);
    }
}
