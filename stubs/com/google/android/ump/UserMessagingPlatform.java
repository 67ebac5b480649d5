// Stand-in for com.google.android.ump.UserMessagingPlatform (Google User Messaging Platform, not
// served). One consent state per process; no form is ever required, so forms are dismissed at once
// without an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private static LocalConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new LocalConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        private PrivacyOptionsRequirementStatus status = PrivacyOptionsRequirementStatus.UNKNOWN;

        @Override
        public synchronized PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return status;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            synchronized (this) {
                status = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            }
            // onFailure is never called here.
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public synchronized boolean canRequestAds() {
            // Only this process's state counts, so this is false until an update succeeds, while
            // the real SDK keeps consent across launches.
            return status == PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }
    }
}
