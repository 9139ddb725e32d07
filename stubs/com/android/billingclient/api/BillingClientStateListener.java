/*
 * Stand-in for Google Play Billing's BillingClientStateListener (the library is not
 * served here): the result of connecting to the store.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
