package com.jalnoren.managers;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;
import com.jalnoren.utils.DeviceUtil;
import com.ralbetec.jalnoren.base.AppContextHolder;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's permissions and SDKs, as the privacy pages show them, and the permission request.
 */
public final class AppInfoManager {
    /** The request code of the app's permission request. */
    private static final int PERMISSION_REQUEST_CODE = 7007;

    private AppInfoManager() {
    }

    /** Permissions are asked for only after the user agreed to the privacy policy. */
    public static boolean shouldRequestPermissions() {
        return DeviceUtil.isPrivacyAgreed();
    }

    /** Asks for the manifest's permissions that are not granted yet. */
    public static void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : App.get().permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    /** The permissions the app requests. */
    public static JSONArray getPermissions() {
        return new JSONArray(Arrays.asList(App.get().permissions));
    }

    /** The third-party SDKs in the app, from the manifest meta-data APP_SDK (comma separated). */
    public static JSONArray getAppSdk() {
        JSONArray sdks = new JSONArray();
        for (String sdk : AppContextHolder.getMetaDataString("APP_SDK", "").split(",")) {
            if (!sdk.trim().isEmpty()) {
                sdks.put(sdk.trim());
            }
        }
        return sdks;
    }
}
