package com.jalnoren.managers;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;

/**
 * Asks the system for permissions on the activity in front.
 */
public final class PermissionRequestManager {
    /** The request code of the app's permission requests. */
    private static final int REQUEST_CODE = 7007;

    private PermissionRequestManager() {
    }

    public static void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(App.get().getCurrentActivity(), permissions, REQUEST_CODE);
    }
}
