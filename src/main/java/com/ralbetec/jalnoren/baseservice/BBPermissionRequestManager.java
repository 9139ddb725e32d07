package com.ralbetec.jalnoren.baseservice;

import android.content.pm.PackageManager;

import com.jalnoren.utils.Logger;
import com.jalnoren.utils.PermissionUtil;

/**
 * Takes the answers to the app's permission requests: the answered permissions are remembered, so
 * that the start does not ask for them again, and each answer is logged.
 */
public final class BBPermissionRequestManager {
    private static final BBPermissionRequestManager instance = new BBPermissionRequestManager();

    private BBPermissionRequestManager() {
    }

    public static BBPermissionRequestManager getInstance() {
        return instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.recordRequested(permissions);
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Logger.i("Permission", requestCode + " " + permissions[i] + " "
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
        }
    }
}
