/*
 * Stand-in for Google Play Billing's PurchasesResponseListener (the library is not
 * served here): the answer of a query of the owned purchases.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
