// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library, not served). There is no Play Store here: the connection sets up, but the store sells nothing and has no purchases, so every player stays unpaid; a purchase flow answers that billing is unavailable.
// Only a test's own calls (the *ForTest methods, which no app code calls) put products on sale or let one purchase be paid;
// a paid purchase is then kept as owned until it is consumed, as the store does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    // The store is outside the app, so its shelf and purchases are shared by every client of the process.
    private static final Map<String, ProductDetails> onSale = new LinkedHashMap<>();
    private static final Set<String> paidByTest = new HashSet<>();
    private static final Map<String, StorePurchase> owned = new LinkedHashMap<>();
    private static int lastToken;

    /** Test only: puts a product on sale at the given price. */
    public static synchronized void offerForTest(String productId, String formattedPrice, long priceAmountMicros, String currencyCode) {
        onSale.put(productId, new StoreProduct(productId, formattedPrice, priceAmountMicros, currencyCode));
    }

    /** Test only: the next purchase flow of this product is paid. */
    public static synchronized void payForTest(String productId) {
        paidByTest.add(productId);
    }

    /** Test only: an empty store again, nothing on sale, paid or owned. */
    public static synchronized void resetForTest() {
        onSale.clear();
        paidByTest.clear();
        owned.clear();
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (this) {
            ready = true;
        }
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /** The purchases owned and not consumed (none unless a test paid one). */
    PurchasesResult findPurchases(QueryPurchasesParams params) {
        synchronized (BillingClient.class) {
            return new PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<Purchase>(owned.values()));
        }
    }

    /** The asked-for products that are on sale (none unless a test offers them). */
    ProductDetailsResult findProductDetails(QueryProductDetailsParams params) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                if (onSale.containsKey(product.getProductId())) {
                    found.add(onSale.get(product.getProductId()));
                }
            }
        }
        return new ProductDetailsResult(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    /** Lists the purchases (none) to the listener. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        PurchasesResult result = findPurchases(params);
        listener.onQueryPurchasesResponse(result.getBillingResult(), result.getPurchasesList());
    }

    /** Lists the products (none) to the listener. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        ProductDetailsResult result = findProductDetails(params);
        listener.onProductDetailsResponse(result.getBillingResult(), result.getProductDetailsList());
    }

    /** Unpaid unless a test paid this product's next flow: then the purchase is made and owned. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        StorePurchase purchase = null;
        synchronized (BillingClient.class) {
            if (paidByTest.remove(productId)) {
                purchase = new StorePurchase(productId, "token-" + (++lastToken));
                owned.put(purchase.getPurchaseToken(), purchase);
            }
        }
        BillingResult result = purchase != null ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No Play Store in this build");
        if (listener != null) {
            listener.onPurchasesUpdated(result, purchase != null ? new ArrayList<Purchase>(Collections.singletonList(purchase)) : null);
        }
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean consumed;
        synchronized (BillingClient.class) {
            consumed = owned.remove(params.getPurchaseToken()) != null;
        }
        responseListener.onConsumeResponse(consumed ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Nothing to consume"), params.getPurchaseToken());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        StorePurchase purchase;
        synchronized (BillingClient.class) {
            purchase = owned.get(params.getPurchaseToken());
            if (purchase != null) {
                purchase.acknowledged = true;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(purchase != null ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Nothing to acknowledge"));
    }

    private static final class StoreProduct extends ProductDetails {
        private final String productId;
        private final OneTimePurchaseOfferDetails offer;

        StoreProduct(final String productId, final String formattedPrice, final long priceAmountMicros, final String currencyCode) {
            this.productId = productId;
            this.offer = new OneTimePurchaseOfferDetails() {
                @Override public String getFormattedPrice() { return formattedPrice; }
                @Override public String getPriceCurrencyCode() { return currencyCode; }
                @Override public long getPriceAmountMicros() { return priceAmountMicros; }
                @Override public String getOfferToken() { return productId; }
            };
        }

        @Override public String getProductId() { return productId; }
        @Override public String getTitle() { return productId; }
        @Override public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }
    }

    private static final class StorePurchase extends Purchase {
        private final String productId;
        private final String token;
        volatile boolean acknowledged;

        StorePurchase(String productId, String token) {
            this.productId = productId;
            this.token = token;
        }

        @Override public List<String> getProducts() { return Collections.singletonList(productId); }
        @Override public ArrayList<String> getSkus() { return new ArrayList<>(getProducts()); }
        @Override public String getPurchaseToken() { return token; }
        @Override public int getPurchaseState() { return PurchaseState.PURCHASED; }
        @Override public boolean isAcknowledged() { return acknowledged; }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
