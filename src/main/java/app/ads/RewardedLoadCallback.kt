/*
 * Records the outcome of a rewarded ad load on RewardedAdManager. On failure it clears the ad and
 * the flags, keeps the error for later error dialogs and retries once if shouldLoadAfterMute is
 * set. On success it stores the ad and shows it at once when timerRunning is set.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(private val owner: RewardedAdManager) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadError: LoadAdError) {
        super.onAdFailedToLoad(loadError)
        owner.rewardedAd = null
        owner.loading = false
        owner.shown = false
        owner.loadError = loadError
        if (owner.shouldLoadAfterMute) {
            // The flag is cleared before loadAd so that a second failure does not retry again.
            owner.shouldLoadAfterMute = false
            owner.loadAd()
        }
        println("Android: onAdMobRewardedVideoAdFailedToLoad: ${loadError.message}")
    }

    override fun onAdLoaded(ad: RewardedAd) {
        println("Android: onRewardedVideoAdLoaded")
        super.onAdLoaded(ad)
        owner.rewardedAd = ad
        owner.loading = false
        owner.shown = false
        if (owner.timerRunning) {
            owner.showAd()
        }
    }
}
