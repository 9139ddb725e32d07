package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralbetec.jalnoren.base.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facts about the app build: version, channel and the app config the game reads.
 */
public final class BBAppHelper {

    private BBAppHelper() {
    }

    /** The Google Play build (manifest meta-data CHANNEL "google") is the international app. */
    public static boolean isInternationalApp() {
        return "google".equalsIgnoreCase(AppContextHolder.getMetaDataString("CHANNEL", ""));
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /** The app config for the game, as JSON. */
    public static String getAppConfigString() {
        Context context = AppContextHolder.getContext();
        PackageInfo info = packageInfo();
        try {
            return new JSONObject()
                    .put("packageName", context.getPackageName())
                    .put("versionName", info.versionName)
                    .put("versionCode", info.versionCode)
                    .put("channel", AppContextHolder.getMetaDataString("CHANNEL", ""))
                    .put("isInternationalApp", isInternationalApp())
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static PackageInfo packageInfo() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
