// Stand-in for com.android.billingclient.api.ProductDetails (Google Play Billing Library, not served). A product's details; the stand-in store has products only when a test offers them.
package com.android.billingclient.api;

public abstract class ProductDetails {

    public abstract String getProductId();

    public abstract String getTitle();

    public abstract OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails();

    public abstract static class OneTimePurchaseOfferDetails {
        public abstract String getFormattedPrice();

        public abstract String getPriceCurrencyCode();

        public abstract long getPriceAmountMicros();

        public abstract String getOfferToken();
    }
}
