/*
 * Stand-in for Google Play Billing's ProductDetailsResponseListener (the library is not
 * served here): the answer of a product query.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> products);
}
