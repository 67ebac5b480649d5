package app.ads

import advertising.AdPolicy
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.audio.DeviceFeedbackPlayer
import app.backend.MultiplayerResultListener
import app.billing.CallbackDispatcher
import app.callbacks2.MultiModeCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import completable.CallableCompletable
import consent.ConsentPattern
import net.selvovex.business.application.repository.media.MediaRepository
import preferences.LocalUserProfileRepositoryImpl
import app.preferences.PreferenceReader
import app.game.base2.AbstractLevelPresenter
import schedulers.AppSchedulers
import single.CallableSingle
import app.rx.functions.StartupTask
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl

/**
 * Serves as its own load callback; the counters below are defaults until config and stored values
 * replace them.
 */
class InterstitialAdDataSource(
  val context: Application,
  val adManager: MediaRepository,
  val appDependencies: LocalUserProfileFactory,
  val adPolicy: AdPolicy
) : InterstitialAdLoadCallback(), InterstitialAdRepository {
  var interstitialAd: InterstitialAd? = null
  var presenter: AbstractLevelPresenter? = null
  var adLoaded = false
  var loadingInProgress = false
  var showing = false
  var launchesCount = 0
  var lastShownTime = 0L
  /**
   * Stays 1 until the config fetch sets it.
   */
  var actionsCount = 1
  var actionsToShowAdBefore1 = 5
  var actionsToShowAdBefore2 = 19
  var actionsToShowAdAfter1 = 4
  var actionsToShowAdAfter2 = 10
  /**
   * 30000 ms is 30 seconds between shown ads.
   */
  var minMsDistanceBetweenAds = 30000L
  /**
   * A launch count at or below this uses the Before thresholds in shouldShowAd.
   */
  var launchesThreshold = 4
  var prefs: SharedPreferences? = null
  val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
  val fullScreenCallback = FullScreenCallback(this, 0)

  companion object {
    // Written only in init, from the "ads_show_banners" preference.
    var bannersEnabled = true
      private set
  }

  init {
    Log.v("Android:", "InterstitialAdDataSource init")
    CallableCompletable(StartupTask(this, 7), 0)
      .subscribeOn(AppSchedulers.DEFAULT)
      .observeOn(AppSchedulers.DEFAULT)
      .subscribe(MultiModeCallback(23), MultiplayerResultListener(12, CallbackDispatcher(8)))

    // Reads the stored launch count into launchesCount.
    val userProfileFactory = appDependencies as LocalUserProfileFactoryImpl
    val executionContext = userProfileFactory.executionContext
    // Read asynchronously, so launchesCount remains 0 until ActionCallback tag 0 stores the
    // result.
    CallableSingle(
      PreferenceReader(userProfileFactory.userProfileRepository as LocalUserProfileRepositoryImpl, 9), 1
    ).subscribeOn(executionContext.executionScheduler).observeOn(executionContext.postExecutionScheduler)
      .subscribeOn(AppSchedulers.DEFAULT).observeOn(AppSchedulers.DEFAULT)
      .subscribe(MultiplayerResultListener(13, ActionCallback(this, 0)), MultiplayerResultListener(14, CallbackDispatcher(9)))

    val sharedPref = prefs ?: context.getSharedPreferences(
      "ads_shared_pref",
      Context.MODE_PRIVATE
    )
    prefs = sharedPref
    // A missing key leaves banners enabled.
    bannersEnabled = prefs?.getBoolean("ads_show_banners", true) ?: true
  }

  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    Log.v("Android:", "onAdFailedToLoad: $loadAdError")
    super.onAdFailedToLoad(loadAdError)
    interstitialAd = null
    loadingInProgress = false
    showing = false
  }

  /**
   * adLoaded is set here and never cleared in this class, which permanently disables
   * shouldShowAd2.
   */
  override fun onAdLoaded(interstitialAd: InterstitialAd) {
    Log.v("Android:", "onAdLoaded: $interstitialAd")
    super.onAdLoaded(interstitialAd)
    this.interstitialAd = interstitialAd
    loadingInProgress = false
    showing = false
    adLoaded = true
  }

  /**
   * With launchesCount at or below the threshold and defaults 5 and 19, actionsCount 10 or 19
   * shows an ad and 7 does not; later, 8 or 10 shows with divisors 4 and 10. Any exception, such
   * as a zero divisor from config, returns true.
   */
  fun shouldShowAd(): Boolean {
    return try {
      Log.v("Android:", "InterstitialAdDataSource: shouldShowAd() actions:$actionsCount, actionsToShowAdBefore1:$actionsToShowAdBefore1, actionsToShowAdBefore2:$actionsToShowAdBefore2, actionsToShowAdBefore1:$actionsToShowAdAfter1, actionsToShowAdBefore2:$actionsToShowAdAfter2")
      if (tryLoadAd()) return false
      // An ad shown 30000 ms ago or less blocks another.
      if (System.currentTimeMillis() - lastShownTime <= minMsDistanceBetweenAds) return false
      if (launchesCount <= launchesThreshold) {
        actionsCount > 0 && (actionsCount % actionsToShowAdBefore1 == 0 || actionsCount % actionsToShowAdBefore2 == 0)
      } else {
        if (actionsCount <= 0) false
        else actionsCount % actionsToShowAdAfter1 == 0 || actionsCount % actionsToShowAdAfter2 == 0
      }
    } catch (th: Throwable) {
      true
    }
  }

  /**
   * activity must be an Activity; nothing happens while tryLoadAd reports no ad.
   */
  fun showAd(activity: Any) {
    if (!tryLoadAd()) {
      showing = true
      val activity2 = activity as Activity
      interstitialAd?.fullScreenContentCallback = fullScreenCallback
      interstitialAd?.show(activity2)
    }
  }

  /**
   * Returns true whenever no ad is held and no load is running, even if checkInitialized blocked
   * the load. While a load runs it returns false with interstitialAd still null, so callers use
   * safe calls.
   */
  fun tryLoadAd(): Boolean {
    return if (interstitialAd == null && !loadingInProgress) {
      if (adPolicy.checkInitialized()) {
        loadingInProgress = true
        (adManager as DeviceFeedbackPlayer).isRingerOn()
        val build = AdRequest.Builder().build()
        InterstitialAd.load(context, adUnitId, build, this)
      }
      true
    } else {
      false
    }
  }

  /**
   * Only actionsCount 2 or a positive multiple of 6 passes, such as 2, 6 or 12. It then needs one
   * of the two consent checks to fail and lastUsedLevels to be anything but true, including null.
   */
  fun shouldShowAd2(): Boolean {
    if (actionsCount <= 0 || adLoaded) return false
    if (actionsCount % 6 != 0 && actionsCount != 2) return false
    if (!adPolicy.hasPurposeConsent(ConsentPattern("^1.11.*"), ConsentPattern("^.1....1.11.*")) ||
      !adPolicy.hasPurposeConsent(ConsentPattern("^1.*"), ConsentPattern("^.1....1.11.*"))
    ) {
      val userProfile =
        (appDependencies as LocalUserProfileFactoryImpl).userProfileRepository as LocalUserProfileRepositoryImpl
      return userProfile.lastUsedLevels != true
    }
    return false
  }
}
