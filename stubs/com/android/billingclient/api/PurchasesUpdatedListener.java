/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener (the library is not
 * served here): the outcome of a purchase sheet (purchases is null unless it succeeded).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
