// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads, play-services-ads, not served). The SDK's state after initialize.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
