package com.jalnoren.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * App-wide helpers: resources, the main thread, starting pages and the screen guard.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    /** The string resource of the app with the given name. */
    public static String getString(String name) {
        return getString(getResourceId("string", name));
    }

    /** The id of the app's resource of the given type and name, or 0. */
    public static int getResourceId(String type, String name) {
        Context context = AppContextHolder.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void runOnUiThread(Runnable runnable) {
        HandlerUtil.runOnUiThread(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        HandlerUtil.runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        HandlerUtil.runOnUiThread(runnable);
    }

    public static void postOnUiThread(Runnable runnable) {
        HandlerUtil.post(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        HandlerUtil.postTaskDelay(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerUtil.postTaskDelay(runnable, delayMillis);
    }

    /** Starts from the activity in front, or from the app when none is alive. */
    public static void startActivity(Intent intent) {
        Activity activity = App.get().getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    /** Tells the user that no purchase of the app was found; the app goes on. */
    public static void handleMissingPurchase(Activity activity) {
        ToastUtil2.showLongToast(activity.getString(R.string.app_purchase_missing));
    }

    public static boolean isLowMemory() {
        ActivityManager manager = (ActivityManager) AppContextHolder.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.lowMemory;
    }

    /** The QMMG product build, set in the manifest meta-data IS_QMMG. */
    public static boolean isQMMG() {
        return AppContextHolder.getBoolean("IS_QMMG", false);
    }

    /** Keeps the activity in front out of screenshots and screen recordings. */
    public static void preventRecordingScreen() {
        runOnUiThread(() -> {
            Activity activity = App.get().getCurrentActivity();
            if (activity != null) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    public static void clearPreventRecordingScreen() {
        runOnUiThread(() -> {
            Activity activity = App.get().getCurrentActivity();
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }
}
