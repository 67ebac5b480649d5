// Stand-in for com.google.android.ump.ConsentForm (Google User Messaging Platform, not served):
// only the dismissal callback that the app passes.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
