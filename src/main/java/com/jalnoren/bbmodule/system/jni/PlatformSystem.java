package com.jalnoren.bbmodule.system.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

/**
 * The game's questions to the system: device, app and storage facts, the key chain, and leaving
 * the app. The key chain keeps values in the preferences file "bb_keychain".
 */
public final class PlatformSystem {
    /** What Android 6 and later give apps instead of the real hardware address. */
    private static final String NO_MAC_ADDRESS = "02:00:00:00:00:00";

    private PlatformSystem() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    private static SharedPreferences keyChain() {
        return context().getSharedPreferences("bb_keychain", Context.MODE_PRIVATE);
    }

    /** Closes every activity and ends the app. */
    public static void exit() {
        App.get().killApp();
    }

    public static boolean getDebug() {
        return AppContextHolder.isDebug();
    }

    public static String getLanguage() {
        return LanguageUtil.getLanguage();
    }

    public static String getCountry() {
        return context().getResources().getConfiguration().locale.getCountry();
    }

    public static String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /** Large and extra-large screens are tablets. */
    public static boolean isTablet() {
        return (context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The device as JSON: brand, model, system version, API level and screen size in pixels. */
    public static String getDeviceInfo() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        try {
            return new JSONObject()
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("sdkInt", Build.VERSION.SDK_INT)
                    .put("width", metrics.widthPixels)
                    .put("height", metrics.heightPixels)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The Wi-Fi hardware address where the system gives it. */
    public static String getLocalMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null && address.length > 0) {
                StringBuilder text = new StringBuilder();
                for (byte b : address) {
                    text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return text.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return NO_MAC_ADDRESS;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The name of the mobile network operator; "" without one. */
    public static String getCarrier() {
        TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The old device id: no app may read the phone's hardware ids since Android 10, so the android id. */
    public static String getDeviceId() {
        return getAndroidId();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The size of the shared storage, in bytes. */
    public static String getSDTotalSize() {
        return String.valueOf(new StatFs(getSDCardPath()).getTotalBytes());
    }

    /** The free space of the shared storage, in bytes. */
    public static String getSDAvailableSize() {
        return String.valueOf(new StatFs(getSDCardPath()).getAvailableBytes());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** An id of this install, made on first use and kept in the key chain. */
    public static synchronized String getGUID() {
        String guid = getKeyChain("GUID");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            setKeyChain("GUID", guid);
        }
        return guid;
    }

    public static void setKeyChain(String key, String value) {
        keyChain().edit().putString(key, value).apply();
    }

    /** The value, or "" when none is kept. */
    public static String getKeyChain(String key) {
        return keyChain().getString(key, "");
    }

    public static void deleteKeyChain(String key) {
        keyChain().edit().remove(key).apply();
    }
}
