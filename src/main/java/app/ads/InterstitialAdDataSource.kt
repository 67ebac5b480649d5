/*
 * Paces AdMob interstitial ads by counting player actions against thresholds from Remote Config.
 * At construction it fetches that config on an IO thread, reads the stored launch count through
 * PreferenceReader and reads the banner flag from shared preferences. Callers report actions with
 * newAction, ask shouldShowAd and then call showAd; both of these start a load through tryLoadAd
 * when no ad is held. The class is its own InterstitialAdLoadCallback, and FullScreenCallback kind
 * 0 updates interstitialAd, loadingInProgress, showing and lastShownTime around each display.
 */
package app.ads

import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository as AdPolicy
import net.selvovex.business.application.repository.ads.InterstitialAdCallback
import net.selvovex.business.application.repository.ads.OnConsentGatheringCallback
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import net.selvovex.media.MediaDataStore
import app.billing.CallbackDispatcher
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.tasks.Tasks
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.selvovex.business.application.repository.media.MediaRepository
import app.preferences.UserProfile
import app.preferences.PreferenceReader
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl

class InterstitialAdDataSource(
  val context: Application,
  val adManager: MediaRepository,
  val appDependencies: LocalUserProfileFactory,
  val adPolicy: AdPolicy
) : InterstitialAdLoadCallback(), InterstitialAdRepository {
  /**
   * Holds the loaded ad until it is shown or fails; null lets tryLoadAd start a new load.
   */
  var interstitialAd: InterstitialAd? = null
  /**
   * Level presenter waiting on the ad; FullScreenCallback dismisses its level when the ad closes
   * or fails.
   */
  var presenter: AbstractLevelPresenter? = null
  var adLoaded = false
  var loadingInProgress = false
  var showing = false
  /**
   * Compared with launchesThreshold to choose the early-launch divisors or the later ones.
   */
  var launchesCount = 0
  var lastShownTime = 0L
  /**
   * Checked by modulo in shouldShowAd and shouldShowConsentDialog; ConfigFetchSuccessCallback can
   * overwrite it.
   */
  var actionsCount = 1
  var actionsToShowAdBefore1 = 5
  var actionsToShowAdBefore2 = 19
  var actionsToShowAdAfter1 = 4
  var actionsToShowAdAfter2 = 10
  /**
   * Thirty seconds by default; Remote Config can replace it.
   */
  var minMsDistanceBetweenAds = 30000L
  var launchesThreshold = 4
  var prefs: SharedPreferences? = null
  val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
  val fullScreenCallback = FullScreenCallback(this, 0)

  companion object {
    // Shared by all instances and written only in init, so the most recently constructed instance
    // sets it.
    var bannersEnabled = true
      private set
  }

  init {
    Log.v("Android:", "InterstitialAdDataSource init")
    // fetchAdsConfig blocks on network tasks, so it runs on the IO scheduler; any failure goes to
    // CallbackDispatcher.
    Completable.fromAction { fetchAdsConfig() }
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe({}, { CallbackDispatcher(8).invoke(it) })

    // Reads the stored launch count into launchesCount.
    val userProfileFactory = appDependencies as LocalUserProfileFactoryImpl
    val executionContext = userProfileFactory.executionContext
    Single.fromCallable(
      PreferenceReader(userProfileFactory.localUserProfileRepository as UserProfile, 9)
    ).subscribeOn(executionContext.executionScheduler).observeOn(executionContext.postExecutionScheduler)
      .subscribe({ ActionCallback(this, 0).invoke(it) }, { CallbackDispatcher(9).invoke(it) })

    // prefs is still null when init runs, so this opens ads_shared_pref. The banner flag is
    // whatever fetchAdsConfig last stored there, or true if nothing is stored.
    val sharedPref = prefs ?: context.getSharedPreferences(
      "ads_shared_pref",
      Context.MODE_PRIVATE
    )
    prefs = sharedPref
    bannersEnabled = prefs?.getBoolean("ads_show_banners", true) ?: true
  }

  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    Log.v("Android:", "onAdFailedToLoad: $loadAdError")
    super.onAdFailedToLoad(loadAdError)
    // Clearing these flags lets the next tryLoadAd retry the load.
    interstitialAd = null
    loadingInProgress = false
    showing = false
  }

  /**
   * adLoaded is set here and never cleared in this class, which permanently disables
   * shouldShowConsentDialog.
   */
  override fun onAdLoaded(interstitialAd: InterstitialAd) {
    Log.v("Android:", "onAdLoaded: $interstitialAd")
    super.onAdLoaded(interstitialAd)
    this.interstitialAd = interstitialAd
    loadingInProgress = false
    showing = false
    adLoaded = true
  }

  override fun shouldShowAd(): Boolean {
    // Returns false while a load still has to start, or within minMsDistanceBetweenAds of the last
    // close. Otherwise it shows on a multiple of either divisor for the current launch phase. For
    // example, with after-divisors 4 and 10, action 8 or 10 qualifies but 9 does not. Any thrown
    // exception reports true.
    return try {
      Log.v("Android:", "InterstitialAdDataSource: shouldShowAd() actions:$actionsCount, actionsToShowAdBefore1:$actionsToShowAdBefore1, actionsToShowAdBefore2:$actionsToShowAdBefore2, actionsToShowAdBefore1:$actionsToShowAdAfter1, actionsToShowAdBefore2:$actionsToShowAdAfter2")
      // Besides answering, this call also starts a load when no ad is held.
      if (tryLoadAd()) return false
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

  override fun showAd(activity: Any) {
    // Shows nothing when no ad is held. In that case tryLoadAd starts a load for a later call.
    if (!tryLoadAd() && interstitialAd != null) {
      showing = true
      val activity2 = activity as Activity
      // The callback is attached before show so that every outcome updates this instance's flags.
      interstitialAd?.fullScreenContentCallback = fullScreenCallback
      interstitialAd?.show(activity2)
    }
  }

  /**
   * Returns true whenever no ad is held and none is loading, even when Mobile Ads is not
   * initialised and no request is sent. Returns false when an ad exists or a load is running.
   */
  fun tryLoadAd(): Boolean {
    return if (interstitialAd == null && !loadingInProgress) {
      if (adPolicy.isMobileAdsInitialized()) {
        loadingInProgress = true
        (adManager as MediaDataStore).canPlaySound()
        val build = AdRequest.Builder().build()
        // This instance receives the result, so onAdLoaded or onAdFailedToLoad resets
        // loadingInProgress.
        InterstitialAd.load(context, adUnitId, build, this)
      }
      true
    } else {
      false
    }
  }

  override fun shouldShowConsentDialog(): Boolean {
    // Offers consent only on action 2 or multiples of 6, and only before any ad has loaded. For
    // example, actionsCount 12 qualifies and 8 does not.
    if (actionsCount <= 0 || adLoaded) return false
    if (actionsCount % 6 != 0 && actionsCount != 2) return false
    if (adPolicy.adContentRejected()) {
      val userProfile =
        (appDependencies as LocalUserProfileFactoryImpl).localUserProfileRepository as UserProfile
      // A null remove-ads value counts as not removed, so the dialog is offered.
      return userProfile.isCacheRemoveAds() != true
    }
    return false
  }

  @set:JvmName("assignAdListener") // setAdListener(callback) below has the same JVM signature
  var adListener: InterstitialAdCallback? = null

  override fun newAction() {
    actionsCount++
  }

  override fun setAdListener(callback: InterstitialAdCallback?) {
    adListener = callback
  }

  override fun isAdVisible(): Boolean = showing

  /**
   * Lets the player review the ad consent again; the result needs no handling here.
   */
  override fun showAdConsentDialog(activity: Any) {
    adPolicy.showPrivacyOptionsForm(activity, object : OnConsentGatheringCallback {
      override fun consentGatheringComplete(error: Any?) {
      }
    })
  }

  /**
   * Reads the ad pacing from Remote Config into the counters above (a key missing from the
   * config leaves its counter as it is) and stores whether banners are shown.
   */
  private fun fetchAdsConfig() {
    val config = FirebaseRemoteConfig.getInstance()
    // Tasks.await blocks until the task finishes and throws if it fails, so a failed fetch leaves
    // every field unchanged.
    Tasks.await(config.fetch())
    Tasks.await(config.activate())
    actionsToShowAdBefore1 = config.getLong("actions_to_show_ad_before_1").toInt().takeIf { it > 0 } ?: actionsToShowAdBefore1
    actionsToShowAdBefore2 = config.getLong("actions_to_show_ad_before_2").toInt().takeIf { it > 0 } ?: actionsToShowAdBefore2
    actionsToShowAdAfter1 = config.getLong("actions_to_show_ad_after_1").toInt().takeIf { it > 0 } ?: actionsToShowAdAfter1
    actionsToShowAdAfter2 = config.getLong("actions_to_show_ad_after_2").toInt().takeIf { it > 0 } ?: actionsToShowAdAfter2
    minMsDistanceBetweenAds = config.getLong("min_ms_distance_between_ads").takeIf { it > 0 } ?: minMsDistanceBetweenAds
    launchesThreshold = config.getLong("launches_threshold").toInt().takeIf { it > 0 } ?: launchesThreshold
    // This only stores the flag for a later construction; bannersEnabled is not updated here. The
    // flag is skipped while prefs is null.
    prefs?.edit()?.putBoolean("ads_show_banners", config.getBoolean("ads_show_banners"))?.apply()
  }
}
