/*
 * Stand-in for the Google Play Store that Google Play Billing talks to, which cannot be had here (not
 * part of the real library): the products on sale are read from data/products.json; the user owns
 * nothing until a test records a purchase with recordPurchase. Buying through the store never
 * completes: the user leaves the purchase sheet without paying.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlayStore {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static List<ProductDetails> products;

    private PlayStore() {
    }

    /** Records that the user owns the product (type BillingClient.ProductType.*). For tests only. */
    public static synchronized void recordPurchase(String productId, String productType) {
        purchases.add(new Purchase(productId, productType));
    }

    /** Forgets every recorded purchase. */
    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.productType.equals(productType)) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    /** The product on sale with that id and type, or null. */
    static synchronized ProductDetails product(String productId, String productType) {
        if (products == null) {
            products = load();
        }
        for (ProductDetails product : products) {
            if (product.getProductId().equals(productId) && product.getProductType().equals(productType)) {
                return product;
            }
        }
        return null;
    }

    private static List<ProductDetails> load() {
        List<ProductDetails> list = new ArrayList<>();
        try (InputStream in = PlayStore.class.getResourceAsStream("data/products.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                list.add(new ProductDetails(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the store's products", e);
        }
        return list;
    }
}
