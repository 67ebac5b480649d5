/*
 * Loads and shows one Google rewarded ad at a time and, when the user earns the reward, runs a
 * level use case for the pending LevelViewModel. Construction sets the ad volume from the media
 * repository and starts the first load. startTimer shows an ad at once if one is ready; otherwise
 * it loads one and starts a timer. onTimeUp falls back to the ad use case when nothing could be
 * shown. The flags loading, shown and timerRunning are shared with the load and full-screen
 * callbacks, which both receive this manager, and showAd changes them under a lock on the manager.
 */
package app.ads

import android.app.Activity
import net.selvovex.media.MediaDataStore
import app.backend.MultiplayerResultListener
import app.dispatch3.MultiRoleHandler
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.tasks2.LevelViewModel
import sequence.ExceptionHandler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.callbacks.FunctionConsumer as IntConsumerAdapter
import net.selvovex.business.application.repository.media.MediaRepository
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.concurrent.TimeUnit

class RewardedAdManager(val activity: Activity, val executionContext: SchedulerProvider, val mediaRepository: MediaRepository, val localUserProfileFactory: LocalUserProfileFactory) : OnUserEarnedRewardListener {

    var rewardedAd: RewardedAd? = null
    var pendingReward: LevelViewModel? = null
    /**
     * Keeps loadAd from starting a second request while one is outstanding; loadAd sets it here,
     * but nothing in this class clears it.
     */
    var loading = false
    /**
     * Set by showAd so that a loaded ad is shown only once; it is cleared only when loadAd sends a
     * new request.
     */
    var shown = false
    var timerRunning = false
    var timerDisposable: Disposable? = null
    /**
     * Reset to false each time an ad is shown and set by onUserEarnedReward, so it tells whether
     * the current showing paid out.
     */
    var rewardEarned = false
    var loadError: LoadAdError? = null

    var shouldLoadAfterMute = true

    val loadCallback = RewardedLoadCallback(this)
    val showCallback = FullScreenCallback(this, 1)

    init {
        var appMuted = true

        // Sound that cannot play gives volume 0 and muted; otherwise the app is unmuted at half
        // volume. A failed cast or SDK call is swallowed, so loadAd below still runs.
        try {
            if (!(mediaRepository as MediaDataStore).canPlaySound()) {
                MobileAds.setAppVolume(0.0f)
            } else {
                MobileAds.setAppVolume(0.5f)
                appMuted = false
            }
            MobileAds.setAppMuted(appMuted)
        } catch (_: Throwable) {
        }

        loadAd()
    }

    fun loadAd() {
        // A request goes out only when no ad is held and none is loading, so repeated calls from
        // init, startTimer and onTimeUp collapse into one load.
        if (rewardedAd == null && !loading) {
            loading = true
            shown = false
            val request = AdManagerAdRequest.Builder().build()
            RewardedAd.load(activity, AD_UNIT_ID, request, loadCallback)
        }
    }

    fun onTimeUp() {
        System.out.println("Android: onTimeUp done:")
        // showAd returns false when the current ad was already shown or none is loaded. Only then,
        // and only with a reward waiting, does the ad use case run, with RewardedShowCallback
        // codes 5 and 1 on its two paths.
        if (!showAd() && pendingReward != null) {
            val factory = localUserProfileFactory as LocalUserProfileFactoryImpl
            val useCase = factory.createAdUseCase().execute()
            val successCallback = RewardedShowCallback(this, 5)
            val successWrapper = MultiplayerResultListener(16, successCallback)
            val errorCallback = RewardedShowCallback(this, 1)
            useCase.subscribe(successWrapper, MultiplayerResultListener(17, errorCallback))
        }
    }

    fun startTimer() {
        if (showAd()) {
            return
        }
        timerRunning = true
        loadAd()
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        // Waits up to 10 seconds for the load (as RewardedAdDataSource.postShowingAd does).
        val source = Single.timer(10, unit, scheduler).subscribeOn(executionContext.getPostExecutionScheduler())
        val observable = source.observeOn(executionContext.getPostExecutionScheduler())
        val successCallback = RewardedShowCallback(this, 3)
        val successWrapper = MultiplayerResultListener(20, successCallback)
        val errorCallback = RewardedShowCallback(this, 4)
        // The disposable is kept so that showAd can cancel the timer when an ad is shown before it
        // fires. Otherwise the outcome goes to RewardedShowCallback codes 3 and 4.
        timerDisposable = observable.subscribe(successWrapper, MultiplayerResultListener(21, errorCallback))
    }

    // Shows the loaded ad on the UI thread and cancels the pending timer.
    fun showAd(): Boolean {
        if (shown) {
            return false
        }
        val ad = rewardedAd
        if (ad == null) {
            return false
        }
        if (!shown) {
            // Re-checks shown under the lock, so only one caller flips it and schedules the show,
            // even when several arrive together.
            synchronized(this) {
                if (!shown) {
                    shown = true
                    rewardEarned = false
                    timerRunning = false
                    timerDisposable?.let {
                        if (!it.isDisposed) {
                            it.dispose()
                        }
                    }
                    // The SDK call runs on the UI thread. The full-screen callback is attached
                    // before show so it gets this showing's events, and this manager is passed as
                    // the reward listener.
                    activity.runOnUiThread {
                        ad.fullScreenContentCallback = showCallback
                        ad.show(activity, this)
                    }
                }
            }
        }
        return true
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        rewardEarned = true
        val reward = pendingReward
        if (reward != null) {
            val levelId = reward.levelId
            // Uses the factory carried by the reward itself, not the one given to this manager.
            val factory = reward.localUserProfileFactory as LocalUserProfileFactoryImpl
            val completable = factory.createLevelUseCase(levelId).execute()
            completable.subscribe(
                MultiRoleHandler(5),
                IntConsumerAdapter(26, ExceptionHandler(20))
            )
        }
        System.out.println("Android: onRewarded")
    }

    companion object {
        const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    }
}
