/*
 * Handles AdMob full-screen events for two owners chosen by kind: 0 casts owner to
 * InterstitialAdDataSource, and any other value casts it to RewardedAdManager. When an ad is
 * shown, each path runs the leaderboard use case with a handler that pauses background music on
 * true and marks the owner as showing. On dismissal, each path clears the spent ad, runs a handler
 * that resumes music on true and starts loading the next ad. The interstitial path also closes the
 * waiting level and records the close time. The rewarded path grants the reward or shows a
 * cancelled-video dialog.
 */
package app.ads

import android.util.Log
import app.backend.MultiplayerResultListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import sequence.ExceptionHandler
import app.callbacks.FunctionConsumer as IntConsumerAdapter
import app.levelnav.LevelFragmentBase
import net.selvovex.smarter.presentation.rewarded.RewardedActivity
import app.tasks2.TaskInvoker
import app.game.log.LocalUserProfileFactoryImpl

/**
 * The kind must match the owner's real type, otherwise the casts in the handlers throw
 * ClassCastException.
 */
class FullScreenCallback(private val owner: Any, private val kind: Int) :
  FullScreenContentCallback() {
  /**
   * Only the rewarded path logs clicks and impressions; the interstitial path defers to the base
   * implementation.
   */
  override fun onAdClicked() {
    if (kind == 1) {
      Log.d("Android", "Ad was clicked.")
    } else {
      super.onAdClicked()
    }
  }

  override fun onAdDismissedFullScreenContent() {
    when (kind) {
      0 -> {
        super.onAdDismissedFullScreenContent()
        val dataSource = owner as InterstitialAdDataSource
        // Clearing the ad and the loading flag before tryLoadAd is what allows a new load, because
        // tryLoadAd only loads when interstitialAd is null and no load is running.
        dataSource.interstitialAd = null
        dataSource.loadingInProgress = false
        val userProfileFactory = dataSource.appDependencies as LocalUserProfileFactoryImpl
        val settingsUseCase = userProfileFactory.createLeaderboardUseCase()
        val invoker = settingsUseCase.execute()
        // ActionCallback tag 1 restarts background music when the use case emits true.
        invoker.subscribe(MultiplayerResultListener(15, ActionCallback(dataSource, 1)))
        dataSource.tryLoadAd()
        val presenter = dataSource.presenter
        // The waiting level is dismissed, and then its repository's presenter is cleared so that a
        // later close does not dismiss it again.
        if (presenter != null) {
          (presenter.requireView() as LevelFragmentBase<*>).dismissLevel()
          (presenter.interstitialAdRepository as InterstitialAdDataSource).presenter = null
        }
        // shouldShowAd measures minMsDistanceBetweenAds from this value. Because it is set on
        // dismissal, the gap counts from when the ad was closed.
        dataSource.lastShownTime = System.currentTimeMillis()
        dataSource.showing = false
      }
      else -> {
        Log.d("Android", "Ad dismissed fullscreen content.")
        val dataSource = owner as RewardedAdManager
        dataSource.rewardedAd = null
        // rewardEarned is read here before it is reset below. pendingReward must be non-null in
        // both branches or the !! throws.
        if (dataSource.rewardEarned) {
          val presenter = dataSource.pendingReward!!
          val userProfileFactory = presenter.localUserProfileFactory as LocalUserProfileFactoryImpl
          val settingsUseCase = userProfileFactory.createSettingsUseCase()
          val invoker = settingsUseCase.execute()
          // The settings use case result goes to TaskInvoker on success and to ExceptionHandler on
          // error.
          invoker.subscribe(
            IntConsumerAdapter(24, TaskInvoker(presenter, 0)),
            IntConsumerAdapter(25, ExceptionHandler(19))
          )
        } else {
          val presenter = dataSource.pendingReward!!
          (presenter.requireView() as RewardedActivity).showCancelledVideoDialog()
        }
        // timerRunning false keeps RewardedLoadCallback.onAdLoaded from showing the ad that loadAd
        // fetches next.
        dataSource.shown = false
        dataSource.rewardEarned = false
        dataSource.timerRunning = false
        dataSource.loadAd()
        val userProfileFactory = dataSource.localUserProfileFactory as LocalUserProfileFactoryImpl
        val settingsUseCase = userProfileFactory.createLeaderboardUseCase()
        val invoker = settingsUseCase.execute()
        // RewardedShowCallback tag 0 restarts background music when the result is true.
        invoker.subscribe(MultiplayerResultListener(18, RewardedShowCallback(dataSource, 0)))
      }
    }
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    when (kind) {
      0 -> {
        super.onAdFailedToShowFullScreenContent(adError)
        val dataSource = owner as InterstitialAdDataSource
        dataSource.interstitialAd = null
        dataSource.loadingInProgress = false
        // A failed show leaves lastShownTime unchanged, so the pacing gap does not restart.
        dataSource.showing = false
        adError.code
        val userProfileFactory = dataSource.appDependencies as LocalUserProfileFactoryImpl
        val settingsUseCase = userProfileFactory.createLeaderboardUseCase()
        val invoker = settingsUseCase.execute()
        invoker.subscribe(MultiplayerResultListener(15, ActionCallback(dataSource, 1)))
        dataSource.tryLoadAd()
        val presenter = dataSource.presenter
        if (presenter != null) {
          (presenter.requireView() as LevelFragmentBase<*>).dismissLevel()
          (presenter.interstitialAdRepository as InterstitialAdDataSource).presenter = null
        }
      }
      else -> {
        Log.e("Android", "Ad failed to show fullscreen content.")
        val dataSource = owner as RewardedAdManager
        // The rewarded failure path only resets its flags; it neither reloads nor informs the
        // pending reward view.
        dataSource.rewardedAd = null
        dataSource.loading = false
        dataSource.shown = false
      }
    }
  }

  override fun onAdImpression() {
    if (kind == 1) {
      Log.d("Android", "Ad recorded an impression.")
    } else {
      super.onAdImpression()
    }
  }

  override fun onAdShowedFullScreenContent() {
    when (kind) {
      0 -> {
        super.onAdShowedFullScreenContent()
        val dataSource = owner as InterstitialAdDataSource
        val userProfileFactory = dataSource.appDependencies as LocalUserProfileFactoryImpl
        val settingsUseCase = userProfileFactory.createLeaderboardUseCase()
        val invoker = settingsUseCase.execute()
        // ActionCallback tag 2 asks BackgroundMusicService to pause when the result is true.
        invoker.subscribe(MultiplayerResultListener(9, ActionCallback(dataSource, 2)))
        dataSource.loadingInProgress = false
        dataSource.showing = true
      }
      else -> {
        val dataSource = owner as RewardedAdManager
        val userProfileFactory = dataSource.localUserProfileFactory as LocalUserProfileFactoryImpl
        val settingsUseCase = userProfileFactory.createLeaderboardUseCase()
        val invoker = settingsUseCase.execute()
        // RewardedShowCallback tag 2 sends the same pause request for the rewarded ad.
        invoker.subscribe(MultiplayerResultListener(19, RewardedShowCallback(dataSource, 2)))
        dataSource.loading = false
        dataSource.shown = true
      }
    }
  }
}
