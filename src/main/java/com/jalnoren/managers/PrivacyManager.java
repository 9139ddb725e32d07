package com.jalnoren.managers;

import com.jalnoren.utils.SpUtil;

/**
 * The user's answer to the privacy policy, kept under "privacy_agreement" (read by
 * DeviceUtil.isPrivacyAgreed()).
 */
public final class PrivacyManager {

    private PrivacyManager() {
    }

    public static void setAgreed(boolean agreed) {
        SpUtil.putValue("privacy_agreement", agreed);
    }
}
