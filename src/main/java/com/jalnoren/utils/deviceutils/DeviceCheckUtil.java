package com.jalnoren.utils.deviceutils;

import android.os.Build;

/**
 * Checks on the device the app runs on.
 */
public final class DeviceCheckUtil {

    private DeviceCheckUtil() {
    }

    /** True on the Android emulator, known by its build names. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }
}
