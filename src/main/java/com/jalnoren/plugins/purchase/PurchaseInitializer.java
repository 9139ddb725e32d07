package com.jalnoren.plugins.purchase;

import com.jalnoren.listeners.InitListener;

/**
 * Readies the purchase side before the start goes on. The purchase states are kept on the device
 * (BBPayHelper, AgreementManager2), so nothing has to be loaded first: the listener is told at once.
 */
public final class PurchaseInitializer {

    private PurchaseInitializer() {
    }

    public static void init(InitListener listener) {
        listener.onInitFinished();
    }
}
