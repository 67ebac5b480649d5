/*
 * Loads one rewarded video at a time, shows it on request, and reports the outcome to a single
 * RewardedAdCallback. Construction sets ad audio and starts the first load. postShowingAd either
 * shows a ready ad at once or marks the request as pending and starts a 10-second timer;
 * onAdLoaded shows a pending ad when it arrives. The full-screen callback stops and restarts
 * background music around the ad, reports a closed-after-reward or a cancel on dismissal, then
 * clears the state and preloads the next ad. The state flags are plain fields shared by these
 * callbacks, the timer and the caller, and setAdListener must come before any show because
 * dismissal dereferences the listener with !!.
 */
package net.selvovex.ads

import android.app.Activity
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.RewardedAdCallback
import net.selvovex.business.application.repository.ads.RewardedAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory

class RewardedAdDataSource(private val activity: Activity, private val executionContext: ExecutionContext, private val mediaRepository: MediaRepository, private val localUserProfileFactory: LocalUserProfileFactory) : RewardedAdRepository, OnUserEarnedRewardListener {

    /**
     * Set by loadAdMobAds and cleared by both load callbacks, so only one load request is in
     * flight at a time.
     */
    private var isAdmobLoading = false

    private var isAdMobShowing = false
    /**
     * Set by postShowingAd when no ad was ready; onAdLoaded checks it to show the ad as soon as
     * the load finishes.
     */
    private var showAdWhenAvailable = false
    /**
     * Set only by onUserEarnedReward and read on dismissal to choose between the
     * closed-after-reward and cancel callbacks.
     */
    private var wasRewarded = false
    private var mAdMobRewardedVideo: RewardedAd? = null

    private var mRewardedAdCallback: RewardedAdCallback? = null
    private var lastDisposable: Disposable? = null

    /**
     * Never set back to true, so a failed load is retried automatically only once for the lifetime
     * of this object.
     */
    private var isFirstTry = true

    private val rewardedAdUnit = "ca-app-pub-0000000000000000/0000000000"

    private var adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            mAdMobRewardedVideo = null
            isAdmobLoading = false
            isAdMobShowing = false
            // Kept so onTimeUp can report this error code if the pending request times out.
            lastErrorCode = loadAdError

            // Retry loading once after the first failure
            if (isFirstTry) {
                isFirstTry = false
                // isAdmobLoading was cleared above, so this call passes the guard in loadAdMobAds.
                loadAdMobAds()
            }

            println("Android: onAdMobRewardedVideoAdFailedToLoad: " + loadAdError.message)
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            println("Android: onRewardedVideoAdLoaded")
            super.onAdLoaded(rewardedAd)
            mAdMobRewardedVideo = rewardedAd
            isAdmobLoading = false
            isAdMobShowing = false

            if (showAdWhenAvailable) {
                showAd()
            }
        }
    }

    private var lastErrorCode: LoadAdError? = null

    private var fullScreenContentCallback: FullScreenContentCallback? = object : FullScreenContentCallback() {

        override fun onAdClicked() {
            // Called when a click is recorded for an ad.
            Log.d("Android", "Ad was clicked.")
        }

        override fun onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            Log.d("Android", "Ad dismissed fullscreen content.")
            // The used ad is dropped so that loadAdMobAds below passes its null check and fetches
            // a new one.
            mAdMobRewardedVideo = null


            // setAdIsShowing reset wasRewarded before the show, so it reflects only a reward
            // earned during this showing.
            if (wasRewarded) {
                mRewardedAdCallback!!.onAdClosedAfterRewarded()
            } else {
                mRewardedAdCallback!!.onAdCanceled()
            }
            resetAll()
            loadAdMobAds()

            playMusicIfNeeded()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when ad fails to show.
            Log.e("Android", "Ad failed to show fullscreen content.")

            // Clearing the ad without reloading means the next postShowingAd starts a new load.
            mAdMobRewardedVideo = null

            isAdmobLoading = false
            isAdMobShowing = false
            mRewardedAdCallback?.onGeneralError(adError.code)
        }

        override fun onAdImpression() {
            // Called when an impression is recorded for an ad.
            Log.d("Android", "Ad recorded an impression.")
        }

        override fun onAdShowedFullScreenContent() {
            // Called when ad is shown.

            stopMusicIfNeeded()


            isAdmobLoading = false
            isAdMobShowing = true
        }
    }

    init {
        refreshAdSound()
        loadAdMobAds()
    }

    /**
     * Any exception from MobileAds is swallowed, which leaves the previous audio settings in
     * place.
     */
    private fun refreshAdSound() {
        try {
            if (!mediaRepository.canPlaySound()) {
                MobileAds.setAppVolume(0f)
                MobileAds.setAppMuted(true)
            } else {
                MobileAds.setAppVolume(0.5f)
                MobileAds.setAppMuted(false)
            }
        } catch (throwable: Throwable) {

        }
    }

    private fun loadAdMobAds() {
        // Does nothing while an ad is held or a load is running, so no more than one ad is kept.
        if (mAdMobRewardedVideo == null && !isAdmobLoading) {
            isAdmobLoading = true
            isAdMobShowing = false
            RewardedAd.load(activity, rewardedAdUnit, AdManagerAdRequest.Builder().build(), adLoadCallback)
        }
    }

    private fun resetAll() {
        isAdMobShowing = false
        wasRewarded = false
        showAdWhenAvailable = false
    }

    private fun isShowingAd(): Boolean {
        return if (isAdMobShowing) {
            true
        } else false
    }

    /**
     * Checked without the lock and again inside it, and the flag is set before handing off to the
     * UI thread, so a second call made before the show starts returns early.
     */
    private fun showAdMobAd() {
        if (isShowingAd()) return
        synchronized(this) {
            if (!isShowingAd()) {
                // This also disposes the pending timer, so onTimeUp cannot report an error once
                // the ad has started.
                setAdIsShowing()
                isAdMobShowing = true
                activity.runOnUiThread {
                    mAdMobRewardedVideo?.fullScreenContentCallback = fullScreenContentCallback
                    // Passing this object as the reward listener routes the reward to
                    // onUserEarnedReward.
                    mAdMobRewardedVideo?.show(activity, this@RewardedAdDataSource)
                }
            }
        }
    }

    private fun setAdIsShowing() {
        wasRewarded = false
        showAdWhenAvailable = false
        cancelShowingAd()
    }

    override fun postShowingAd() {

        // If an ad is ready, the show has started and no timer is needed.
        if (showAd()) {
            return
        }
        showAdWhenAvailable = true

        loadAdMobAds()

        // Disposing the earlier timer keeps only one countdown alive across repeated calls.
        lastDisposable?.dispose()
        lastDisposable = Single.timer(10, TimeUnit.SECONDS)
                .subscribeOn(executionContext.getPostExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler())
                .subscribe({ onTimeUp() }, { onTimeUp() })

    }

    /**
     * If an ad is still unavailable, the network check decides the report: available or failed
     * check gives onGeneralError with the last load error code, or 0 when no load has failed;
     * unavailable gives onNoInternetError. showAdWhenAvailable stays set, so an ad that loads
     * later is still shown.
     */
    private fun onTimeUp() {
        println("Android: onTimeUp done:")
        if (!showAd()) {
            if (mRewardedAdCallback != null) {
                localUserProfileFactory.provideGetIsNetworkAvailableUsecase().execute().subscribe({ isNetworkAvailable ->
                    if (isNetworkAvailable) {
                        mRewardedAdCallback!!.onGeneralError(lastErrorCode?.code ?: 0)
                    } else {
                        mRewardedAdCallback!!.onNoInternetError()
                    }
                }, {
                    mRewardedAdCallback!!.onGeneralError(lastErrorCode?.code ?: 0)
                })
            }
        }
    }

    /**
     * Returns true only when a held ad is handed to showAdMobAd, and false when an ad is already
     * showing or none is loaded.
     */
    private fun showAd(): Boolean {
        if (isAdMobShowing) {
            return false
        }
        var executedAd = false
        if (mAdMobRewardedVideo != null) {
            showAdMobAd()
            executedAd = true
        }
        return executedAd
    }

    override fun setAdListener(adListener: RewardedAdCallback) {
        this.mRewardedAdCallback = adListener
    }

    /**
     * The reward amount is not read; only the event sets the flag and notifies the listener.
     */
    override fun onUserEarnedReward(p0: RewardItem) {
        wasRewarded = true
        if (mRewardedAdCallback != null)
            mRewardedAdCallback!!.onRewarded()
        println("Android: onRewarded")
    }

    /**
     * Reads the music setting on each call and restarts music only when it is enabled.
     */
    private fun playMusicIfNeeded() {
        localUserProfileFactory.provideGetIsMusicEnabledUsecase().execute().subscribe { isMusicEnabled ->
            if (isMusicEnabled) {
                mediaRepository.startBackgroundMusic()
            }
        }
    }

    private fun stopMusicIfNeeded() {
        localUserProfileFactory.provideGetIsMusicEnabledUsecase().execute().subscribe { isMusicEnabled ->
            if (isMusicEnabled) {
                mediaRepository.stopBackgroundMusic()
            }
        }
    }

    /**
     * Clears the flags and disposes the timer but keeps any loaded ad for a later show.
     */
    fun cancelShowingAd() {
        resetAll()

        lastDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * With the pending flag cleared, a load that finishes later is held but not shown
     * automatically.
     */
    override fun onDestroy() {
        cancelShowingAd()
        showAdWhenAvailable = false
    }

    companion object {
        /**
         * Builds a default AdRequest with no extras, while loadAdMobAds builds its own
         * AdManagerAdRequest.
         */
        fun createAdRequest(flag: Boolean): AdRequest {
            return AdRequest.Builder().build()
        }
    }
}
