// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing Library, not served). A purchase; the stand-in store makes one only when a test paid it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public abstract class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    public abstract List<String> getProducts();

    public abstract ArrayList<String> getSkus();

    public abstract String getPurchaseToken();

    public abstract int getPurchaseState();

    public abstract boolean isAcknowledged();
}
