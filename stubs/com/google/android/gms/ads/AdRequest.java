// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, play-services-ads, not served). An ad request; carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code of a load that found no ad to fill. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
