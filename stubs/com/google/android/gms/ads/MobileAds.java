// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, play-services-ads, not served). There is no ad server: initialization completes at once, and the volume settings are only kept.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static float appVolume = 1.0f;
    private static boolean appMuted = false;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {
        };
        if (listener != null) {
            listener.onInitializationComplete(status);
        }
    }

    public static synchronized void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static synchronized void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
