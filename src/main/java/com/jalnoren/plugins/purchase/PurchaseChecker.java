package com.jalnoren.plugins.purchase;

import com.jalnoren.helper.BBPayHelper;

/**
 * Whether a purchase is recorded for this install (the paid states that the pay parts record).
 */
public final class PurchaseChecker {

    private PurchaseChecker() {
    }

    /** True when any purchase is recorded; an unpaid install answers false. */
    public static boolean check() {
        return BBPayHelper.isPaid();
    }
}
