package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * Intents for system pages.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** The app's page in the system settings; it can be started from any context. */
    public static Intent getAppSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", AppContextHolder.getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
