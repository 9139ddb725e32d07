/*
 * Stand-in for Google Play Billing's ProductDetails (the library is not served here): a product on
 * sale in the stand-in PlayStore, read from its data file.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String name;
    private final String description;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    ProductDetails(JSONObject json) throws JSONException {
        productId = json.getString("productId");
        productType = json.getString("type");
        name = json.getString("name");
        description = json.getString("description");
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            oneTimeOffer = null;
            subscriptionOffers = new ArrayList<>();
            JSONArray offers = json.getJSONArray("offers");
            for (int i = 0; i < offers.length(); i++) {
                subscriptionOffers.add(new SubscriptionOfferDetails(productId, offers.getJSONObject(i)));
            }
        } else {
            oneTimeOffer = new OneTimePurchaseOfferDetails(json.getString("price"), json.getLong("micros"), json.getString("currency"));
            subscriptionOffers = null;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** The price of an in-app product; null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    /** The offers of a subscription; null for an in-app product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String productId, JSONObject json) throws JSONException {
            // Every offer here needs an id, since getString throws without one, whereas Google
            // Play Billing gives a null offer id for a base plan.
            offerId = json.getString("id");
            // The token is just the product id, a colon and the offer id, whereas Google Play
            // Billing issues an opaque token that is not meant to be parsed.
            offerToken = productId + ":" + offerId;
            pricingPhases = new PricingPhases(json.getJSONArray("phases"));
        }

        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    /** The phases of an offer in the order they are billed, e.g. a free trial, then the price. */
    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

        PricingPhases(JSONArray phases) throws JSONException {
            for (int i = 0; i < phases.length(); i++) {
                pricingPhaseList.add(new PricingPhase(phases.getJSONObject(i)));
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        /** ISO 8601 period, e.g. P7D or P1M */
        private final String billingPeriod;

        PricingPhase(JSONObject json) throws JSONException {
            formattedPrice = json.getString("price");
            priceAmountMicros = json.getLong("micros");
            billingPeriod = json.getString("period");
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
