// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads, play-services-ads, not served). Never loads: every load fails with no fill, so no instance is ever handed out.
// Only a test's own call (serveForTest, which no app code calls) makes loads hand out an ad; showing it shows nothing, it
// only tells the callbacks that the ad was shown and then closed by the player.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    private static boolean servedForTest;
    private static int shownForTest;

    /** Test only: later loads hand out an ad (true) or fail with no fill again (false); the count of shows starts anew. */
    public static synchronized void serveForTest(boolean served) {
        servedForTest = served;
        shownForTest = 0;
    }

    /** Test only: how many served ads were shown since serveForTest. */
    public static synchronized int shownForTest() {
        return shownForTest;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        boolean served;
        synchronized (InterstitialAd.class) {
            served = servedForTest;
        }
        if (served) {
            callback.onAdLoaded(new ServedAd());
        } else {
            callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad server in this build"));
        }
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void show(Activity activity);

    private static final class ServedAd extends InterstitialAd {
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void show(Activity activity) {
            synchronized (InterstitialAd.class) {
                shownForTest++;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        }
    }
}
