// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, play-services-ads, not served). The error an ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
