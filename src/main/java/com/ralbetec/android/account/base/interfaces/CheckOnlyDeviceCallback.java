package com.ralbetec.android.account.base.interfaces;

/**
 * Given with the check-only-device config; the config only keeps it.
 */
public interface CheckOnlyDeviceCallback {
}
