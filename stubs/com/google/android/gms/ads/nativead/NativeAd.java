// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads, play-services-ads, not served). A native ad (never delivered here).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
