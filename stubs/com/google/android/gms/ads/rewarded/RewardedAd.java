// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads, play-services-ads, not served). Never loads: every load fails with no fill, so no instance is ever handed out.
// Only a test's own call (serveForTest, which no app code calls) makes loads hand out an ad; showing it shows nothing, it
// only tells the callbacks that the player watched it to the end or closed it early, as that test said.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {

    private static Boolean servedForTest;

    /** Test only: later loads hand out an ad the player watches to the end (true) or closes early (false); null: no fill again. */
    public static synchronized void serveForTest(Boolean watchedToEnd) {
        servedForTest = watchedToEnd;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Boolean watched;
        synchronized (RewardedAd.class) {
            watched = servedForTest;
        }
        if (watched == null) {
            callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad server in this build"));
        } else {
            callback.onAdLoaded(new ServedAd(watched));
        }
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class ServedAd extends RewardedAd {
        private final boolean watchedToEnd;
        private FullScreenContentCallback callback;

        ServedAd(boolean watchedToEnd) {
            this.watchedToEnd = watchedToEnd;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (watchedToEnd && listener != null) {
                listener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }
    }
}
