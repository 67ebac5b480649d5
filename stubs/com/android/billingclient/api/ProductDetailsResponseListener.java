// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Google Play Billing Library, not served). Receives the listed products.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
