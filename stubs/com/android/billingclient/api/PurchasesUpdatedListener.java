// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Google Play Billing Library, not served). Told about purchases the billing flow made.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
