// Stand-in for com.android.billingclient.api.ConsumeResponseListener (Google Play Billing Library, not served). Told when a consumption ends.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
