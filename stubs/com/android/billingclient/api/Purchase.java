/*
 * Stand-in for Google Play Billing's Purchase (the library is not served here): a product the user
 * owns in the stand-in PlayStore.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    final String productType;
    private final String productId;

    Purchase(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }
}
