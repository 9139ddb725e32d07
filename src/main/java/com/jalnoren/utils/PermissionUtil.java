package com.jalnoren.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's run-time permissions: which the manifest asks for, which the user has already
 * answered (kept under REQUESTED_PERMISSIONS; DeviceUtil.resetPermissionState() forgets them),
 * and the system page where they are switched.
 */
public final class PermissionUtil {
    static final String REQUESTED_KEY = "REQUESTED_PERMISSIONS";

    private PermissionUtil() {
    }

    /** The manifest's permissions that the user grants at run time (the dangerous ones). */
    public static List<String> getManifestPermissions(Context context) {
        List<String> runtime = new ArrayList<>();
        PackageManager manager = context.getPackageManager();
        for (String permission : App.get().permissions) {
            try {
                PermissionInfo info = manager.getPermissionInfo(permission, 0);
                if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                    runtime.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not a permission of this system.
            }
        }
        return runtime;
    }

    /** Those of the permissions neither granted nor answered before, in a new list. */
    public static List<String> filterUnrequested(Context context, List<String> permissions) {
        List<String> requested = Arrays.asList(TextUtils.split(SpUtil.getString(REQUESTED_KEY, ""), ","));
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            if (!requested.contains(permission)
                    && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                unrequested.add(permission);
            }
        }
        return unrequested;
    }

    /** Run-time permissions came with Android 6; a request is due while one is left unanswered. */
    public static boolean needPermissionRequest() {
        Context context = AppContextHolder.getContext();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !filterUnrequested(context, getManifestPermissions(context)).isEmpty();
    }

    /** Remembers that the user has answered the permissions. */
    public static void recordRequested(String[] permissions) {
        List<String> requested = new ArrayList<>(Arrays.asList(TextUtils.split(SpUtil.getString(REQUESTED_KEY, ""), ",")));
        for (String permission : permissions) {
            if (!requested.contains(permission)) {
                requested.add(permission);
            }
        }
        SpUtil.putString(REQUESTED_KEY, TextUtils.join(",", requested));
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's page in the system settings, where its permissions are switched. */
    public static void jumpToPermissionPage() {
        AppUtil.startActivity(IntentUtil.getAppSettingIntent());
    }
}
