package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * Questions about the device and the build, and the launch state kept across starts.
 */
public final class DeviceUtil {
    /** Clicks closer than this to the last accepted one are repeats. */
    private static final long REPEAT_CLICK_MILLIS = 1000;

    private DeviceUtil() {
    }

    /** Records when the current launch began. */
    public static void prepareLaunch() {
        SpUtil.putLong("LAUNCH_TIME", System.currentTimeMillis());
    }

    public static void clearLaunchState() {
        SpUtil.remove("LAUNCH_TIME");
    }

    /** SplashAct stores the agreement under privacy_agreement. */
    public static boolean isPrivacyAgreed() {
        return SpUtil.getBoolean("privacy_agreement", false);
    }

    /** Permission rationales exist only with runtime permissions (Android 6). */
    public static boolean isRationaleRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** A restricted context may not ask for permissions. */
    public static boolean isRestricted() {
        return AppContextHolder.getContext().isRestricted();
    }

    /** Forgets which permissions were already asked for, so they can be asked again. */
    public static void resetPermissionState() {
        SpUtil.remove(PermissionUtil.REQUESTED_KEY);
    }

    /** The main activity started before the SDKs were initialised, e.g. in a restored process. */
    public static boolean needsEarlyInit() {
        return !AppModuleManager.get().hasInitSDK();
    }

    public static boolean shouldHandleAudio() {
        return AppContextHolder.getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT);
    }

    public static boolean isInternationalApp() {
        return BBAppHelper.isInternationalApp();
    }

    /** The Google Play build. */
    public static boolean isGoogleVersion() {
        return BBAppHelper.isInternationalApp();
    }

    /** Google Play payments need the Play Store on the device. */
    public static boolean isPayAvailable() {
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRepeatClick(long clickTime) {
        return clickTime - App.get().lastClickTime < REPEAT_CLICK_MILLIS;
    }

    /**
     * Opens the url in the device's browser, with the given intent flags added.
     *
     * @throws android.content.ActivityNotFoundException when no app can open it
     */
    public static void openBrowser(String url, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        AppContextHolder.getContext().startActivity(intent);
    }

    public static String getAppName() {
        Context context = AppContextHolder.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
