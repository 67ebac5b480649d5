/*
 * Stores the player's settings and counters in the "user_profile" SharedPreferences and exposes
 * them through the repository interface, mostly as lazy Rx Singles and Completables. Most getters
 * and setters delegate to numbered operations of helper callables, while a few read or write prefs
 * directly. Frequently read flags are cached in companion fields that every instance shares. A
 * null cache means not yet loaded, and the synchronous getters fill it from prefs on first use.
 * Remote config results arrive through DeferredTask and RemoteConfigListener, which update both
 * the caches and the stored prefs.
 */
package app.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.StartSkinChangeBus
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.entities.levels.LevelProgressData
import app.callbacks2.TaskRunner
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository

class UserProfile(application: Application) : LocalUserProfileRepository
{
    val context: Context = application

    init
    {
        // A background read starts as soon as a profile is constructed. Subscription and
        // observation both run on the io scheduler.
        // Its result and any error are dropped.
        Single.fromCallable(PreferenceReader(this, 0)).
            subscribeOn(Schedulers.io()).
            observeOn(Schedulers.io()).
            subscribe({}, {})
    }

    // True when ads were removed or all levels are unlocked, and both flags default to false. It
    // reads prefs directly, not adFreeOrUnlockedCache.
    fun isAdFreeOrUnlocked(): Boolean = getProfilePrefs().getBoolean("is_removed_ads", false) || getProfilePrefs().getBoolean("is_unlocked_all_levels", false)

    // False when there is no active network, because activeNetworkInfo is then null, or when the
    // network is not connected.
    fun isNetworkConnected(): Boolean
    {
        val cm: android.net.ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val info: android.net.NetworkInfo? = cm.activeNetworkInfo
        return info != null && info.isConnected
    }


    // SharedPreferences
    fun getProfilePrefs(): SharedPreferences
    {
        // The prefs object is held in the companion, so it is looked up once per process and
        // shared by all instances.
        if (profilePrefs == null)
            profilePrefs = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
        return profilePrefs!!
    }

    override fun isColorBlind(): Boolean
    {
        // Loaded once, after which this method only returns the cached value and does not read
        // prefs again.
        if (colorBlindCache == null)
            colorBlindCache = getProfilePrefs().getBoolean("is_color_blind", false)
        return colorBlindCache == true
    }

    override fun isMusicEnabled(): Boolean
    {
        // Same pattern as isColorBlind, but music defaults to on.
        if (musicEnabledCache == null) musicEnabledCache = getProfilePrefs().getBoolean("is_music_enabled", true)
        return musicEnabledCache == true
    }

    override fun getCacheMultiplayerVictories(): Long
        {
            // Loaded on first use with a default of 0, and the setter below keeps the cache and
            // the prefs in step.
            if (victoriesCache == null)
                victoriesCache = getProfilePrefs().getLong("multiplayer_victories", 0)
            return victoriesCache!!
        }

    fun setCacheMultiplayerVictories(value: Long)
        {
            victoriesCache = value
            getProfilePrefs().edit().putLong("multiplayer_victories", value).apply()
        }

    // There is one counter per day number under "daily_<day>", and a day never written reads 0.
    fun getDailyCount(day: Int): Int = getProfilePrefs().getInt("daily_$day", 0)

    override fun getLightBulbs(): Long = getProfilePrefs().getLong("light_bulbs", 0)

    fun setDailyCount(day: Int, count: Int)
    {
        getProfilePrefs().edit().putInt("daily_$day", count).apply()
    }

    // Stores the skin, updates its cache and posts StartSkinChangeBus: RColor reloads its colours, then posts SkinChangedBus.
    fun setCurrentSkin(skin: Int)
    {
        getProfilePrefs().edit().putInt("current_skin", skin).apply()
        currentSkinCache = skin
        val event = StartSkinChangeBus(skin)
        RxBus.publish(event)
    }

    // LocalUserProfileRepository. Reads and writes run the numbered operations of
    // PreferenceReader, PreferenceBoolWriter, PreferenceLongWriter, LightBulbAdder,
    // LightBulbSpender and DeferredTask on this profile.

    private fun <T> read(operation: Int): Single<T> =
        Single.fromCallable { @Suppress("UNCHECKED_CAST") (PreferenceReader(this, operation).call() as T) }

    // Every read(n) builds a lazy Single: the PreferenceReader runs anew on each subscription, on
    // the subscriber's thread. Its result is cast unchecked to the expected type, so a type
    // mismatch shows up only where the value is used.
    override fun initCacheFields(): Single<Boolean> = read(24)

    // fromAction Completables are lazy too: the writer runs only when subscribed, and again on
    // each subscription.
    override fun setLightBulbs(amount: Long): Completable = Completable.fromAction(PreferenceLongWriter(this, amount, 4))

    override fun addLightBulbs(amount: Int): Completable = Completable.fromAction(LightBulbAdder(this, amount, 0))

    // Unlike addLightBulbs, this goes through a callable, so the caller receives its Boolean
    // result.
    override fun takeLightBulbs(amount: Int): Single<Boolean> =
        Single.fromCallable { LightBulbSpender(this, amount, 0).call() as Boolean }

    override fun getLightBulbsSingle(): Single<Long> = read(2)

    // Mode 2 falls to the last branch of DeferredTask.run, which resets the animator scale.
    override fun overrideAnimations(): Completable = Completable.fromAction(DeferredTask(this, 2))

    override fun setIsUnlockedAllLevels(isUnlockedAllLevels: Boolean): Completable =
        Completable.fromAction(PreferenceBoolWriter(this, isUnlockedAllLevels, 7))

    override fun isUnlockedAllLevels(): Single<Boolean> = read(7)

    override fun setMultiplayerVictories(amount: Long): Completable = Completable.fromAction(PreferenceLongWriter(this, amount, 2))

    override fun setMultiplayerThisMonthVictories(amount: Long): Completable =
        Completable.fromAction(PreferenceLongWriter(this, amount, 3))

    override fun getMultiplayerVictoriesThisMonth(): Single<Long> = read(11)

    // Through fromAction, mode 0 goes to run and counts one victory, both in the total and for the
    // current month.
    override fun addOneMultiplayerVictories(): Completable = Completable.fromAction(DeferredTask(this, 0))

    // The Completable drops whatever LightBulbSpender kind 1 returns.
    override fun setLastGreenBulbsUpdated(lastTotalLightBulbs: Int): Completable =
        Completable.fromCallable { LightBulbSpender(this, lastTotalLightBulbs, 1).call() }

    override fun getLastGreenBulbsUpdated(): Single<Int> = read(4)

    override fun getMultiplayerVictories(): Single<Long> = read(8)

    override fun setIsPlayPassUser(show: Boolean): Completable = Completable.fromAction(PreferenceBoolWriter(this, show, 6))

    override fun setShouldShowDailyWorkoutTutorial(show: Boolean): Completable =
        Completable.fromAction(PreferenceBoolWriter(this, show, 10))

    override fun shouldShowDailyWorkoutTutorial(): Single<Boolean> = read(22)

    // Mode 3 sets was_rate_us_shown, which shouldShowRateUsDialog reads.
    override fun setRateUsDialogShown(): Completable = Completable.fromAction(DeferredTask(this, 3))

    // Asked for only once: after the dialog has been shown, never again.
    override fun shouldShowRateUsDialog(): Single<Boolean> =
        Single.fromCallable { !getProfilePrefs().getBoolean("was_rate_us_shown", false) }

    override fun setShouldShowTutorialRestart(show: Boolean): Completable =
        Completable.fromAction(PreferenceBoolWriter(this, show, 8))

    override fun shouldShowTutorialRestart(): Single<Boolean> = read(3)

    override fun setShouldShowTutorialChangeCategory(show: Boolean): Completable =
        Completable.fromAction(PreferenceBoolWriter(this, show, 4))

    // Reads prefs once and then answers from the companion cache, with a default of true.
    override fun shouldShowTutorialChangeCategory(): Single<Boolean> = Single.fromCallable {
        if (tutorialChangeCatCache == null)
            tutorialChangeCatCache = getProfilePrefs().getBoolean("should_show_tutorial_change_cat", true)
        tutorialChangeCatCache == true
    }

    override fun setIsGDPRAccepted(isGDPRAccepted: Boolean): Completable =
        Completable.fromAction(PreferenceBoolWriter(isGDPRAccepted, this))

    override fun isGDPRAccepted(): Single<Boolean> = read(10)

    override fun shouldShowSkipMemorize(): Single<Boolean> = read(20)

    override fun setShouldShowSkipMemorize(show: Boolean): Completable = Completable.fromAction(PreferenceBoolWriter(this, show, 2))

    override fun crossPromoShown(): Completable = Completable.fromCallable { PreferenceReader(this, 28).call() }

    // The cross promotion is shown at most once a week.
    override fun shouldShowCrossPromoDialog(): Single<Boolean> = Single.fromCallable {
        // Seven days is 604,800,000 ms. With no stored time, the difference is the whole current
        // epoch time, so the first check is true. Exactly seven days after a showing, the check is
        // still false, because the comparison is strict.
        System.currentTimeMillis() - getProfilePrefs().getLong("last_cross_promo_shown", 0L) > 7L * 24L * 60L * 60L * 1000L
    }

    override fun setShowNotifications(show: Boolean): Completable = Completable.fromAction(PreferenceBoolWriter(this, show, 12))

    override fun isShowNotifications(): Single<Boolean> = read(-1)

    override fun setLastVictoriesUpdated(victories: Long): Completable = Completable.fromAction(PreferenceLongWriter(this, victories, 1))

    override fun getLastVictoriesUpdated(): Single<Long> = read(5)

    override fun setSkinId(id: Int): Completable = Completable.fromAction(LightBulbAdder(this, id, 1))

    override fun getSkinId(): Single<Int> = read(15)

    override fun setSoundEnabled(soundEnabled: Boolean): Completable = Completable.fromAction(PreferenceBoolWriter(this, soundEnabled, 3))

    override fun isSoundEnabled(): Single<Boolean> = read(6)

    override fun setVibrationEnabled(vibrationEnabled: Boolean): Completable =
        Completable.fromAction(PreferenceBoolWriter(this, vibrationEnabled, 0))

    override fun isVibrationEnabled(): Single<Boolean> = read(16)

    override fun setColorBlind(colorBlind: Boolean): Completable = Completable.fromAction(PreferenceBoolWriter(this, colorBlind, 11))

    override fun isColorBlindSingle(): Single<Boolean> = read(21)

    override fun setMusicEnabled(musicEnabled: Boolean): Completable = Completable.fromAction(PreferenceBoolWriter(this, musicEnabled, 1))

    override fun isMusicEnabledSingle(): Single<Boolean> = read(12)

    override fun setTotalBulbsEarnedByLevelsUpdated(lastTotalLightBulbs: Long): Completable =
        Completable.fromAction(PreferenceLongWriter(this, lastTotalLightBulbs, 0))

    override fun getTotalBulbsEarnedByLevelsUpdated(): Single<Long> = read(26)

    override fun isNetworkAvailable(): Single<Boolean> = read(1)

    override fun checkNetworkAvailability(): Boolean = isNetworkConnected()

    override fun setLastVersionUsecase(): Single<Int> = read(23)

    override fun getAppLaunchCount(): Single<Int> = read(9)

    override fun increaseAppLaunchCount(): Completable = Completable.fromCallable { PreferenceReader(this, 18).call() }

    override fun getBoolean(key: String, defaultBool: Boolean): Boolean = getProfilePrefs().getBoolean(key, defaultBool)

    override fun putBoolean(key: String, bool: Boolean) {
        getProfilePrefs().edit().putBoolean(key, bool).apply()
    }

    override fun incrementLevelsPlayed(): Int = incrementCount("levels_played")

    override fun incrementSecondRoundReached(): Int = incrementCount("second_round_reached")

    override fun markLevelOpened() {
        incrementCount("levels_opened")
    }

    override fun saveLastPlayedTime() {
        getProfilePrefs().edit().putLong("last_played_time", System.currentTimeMillis()).apply()
    }

    private fun incrementCount(key: String): Int {
        // Reads the count, adds one, writes it back and returns the new value, so the first call
        // for a key returns 1.
        val count = getProfilePrefs().getInt(key, 0) + 1
        getProfilePrefs().edit().putInt(key, count).apply()
        return count
    }

    // Completable.create hands the emitter to DeferredTask.subscribe. Mode 0 is not 1, so this
    // fetches only the start category and skin, and it completes once RemoteConfigListener mode 1
    // has handled the result.
    override fun fetchRemoteConfig(): Completable = Completable.create(DeferredTask(this, 0))

    override fun fetchAllRemoteConfig(): Completable = Completable.create(DeferredTask(this, 1))

    /** The full fetch (DeferredTask mode 1) is the one that reads "tenjin_enable" and stores it. */
    override fun fetchTenjinRemoteConfig(): Completable = fetchAllRemoteConfig()

    /** The cached flag, else the stored one; true until a fetch says otherwise (DeferredTask's default). */
    override fun isTenjinEnabled(): Single<Boolean> =
        Single.fromCallable { tenjinEnabledCache ?: getProfilePrefs().getBoolean("is_tenjin_enabled", true) }

    override fun isRemovedAds(): Single<Boolean> = read(14)

    override fun setRemovedAds(setRemovedAds: Boolean): Completable = Completable.fromAction(PreferenceBoolWriter(this, setRemovedAds, 5))

    // Returns the cache as it stands without touching prefs, so it is null until something assigns
    // it.
    override fun isCacheRemoveAds(): Boolean? = adFreeOrUnlockedCache

    override fun setRewardedForDaily(rewarded: Boolean) {
        // The key carries today's date key, so each day has its own flag and a new day reads
        // false.
        getProfilePrefs().edit().putBoolean("rewarded_for_daily_${todayDateKey()}", rewarded).apply()
    }

    override fun getRewardedForDaily(): Boolean = getProfilePrefs().getBoolean("rewarded_for_daily_${todayDateKey()}", false)

    override fun getPurchasesNotNotified(): Single<String> = read(13)

    override fun setPurchasesNotNotified(purchases: String?): Completable = Completable.fromAction {
        // A null value removes the key, as SharedPreferences.Editor.putString does with null.
        getProfilePrefs().edit().putString("PURCHASES_NOT_NOTIFIED", purchases).apply()
    }

    override fun onReviewApiRequested(): Completable = Completable.fromCallable { PreferenceReader(this, 25).call() ?: Unit }

    override fun isShowReviewAPI(): Single<Boolean> = read(17)

    /** A review was asked for: onReviewApiRequested (PreferenceReader 25) stored its time. */
    val reviewGiven: Boolean get() = getProfilePrefs().getLong("last_review_requested", 0L) != 0L

    override fun isShowSkinNativeAdsSingle(): Single<Boolean> = read(19)

    override fun getNewDailyChallenges(factory: LevelsUsecaseFactory): Single<List<LevelProgressData>> =
        Single.fromCallable { @Suppress("UNCHECKED_CAST") (TaskRunner(3, this, factory).call() as List<LevelProgressData>) }

    companion object
    {
        // The cached count of one of the seven daily levels (ids 11121 to 11127), as loaded by
        // TaskRunner kind 3; any other level has none.
        fun getCacheDailyForLevel(levelId: Int): Int = when (levelId) {
            11121 -> cachedIntC
            11122 -> cachedIntD
            11123 -> cachedIntE
            11124 -> cachedIntF
            11125 -> cachedIntG
            11126 -> cachedIntH
            11127 -> cachedIntI
            else -> 0
        }

        // Joins year, month and day, padding values below 10 with a zero. Calendar.MONTH counts
        // from 0, so the third month gives "02", and day 5 gives "05". The key changes at midnight
        // in the default time zone.
        fun todayDateKey(): String
        {
            val cal: java.util.Calendar = java.util.Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            val year: String = cal.get(java.util.Calendar.YEAR).toString()
            val month: Int = cal.get(java.util.Calendar.MONTH)
            val monthStr: String = if (month < 10) "0$month" else month.toString()
            val day: Int = cal.get(java.util.Calendar.DAY_OF_MONTH)
            val dayStr: String = if (day < 10) "0$day" else day.toString()
            return "$year$monthStr$dayStr"
        }

                // Each field below lives in the companion, so all UserProfile instances share it
                // for the life of the process. A null Boolean or Long means not yet loaded.
                var profilePrefs: SharedPreferences? = null
                var colorBlindCache: Boolean? = null
                var musicEnabledCache: Boolean? = null
        var victoriesCache: Long? = null
        var currentSkinCache: Int? = null
        // Starts at 0 rather than null, unlike the other caches.
        var openedAppCount: Int? = 0
        var memorizeSkipCache: Boolean? = null
        var dailyWorkoutCache: Boolean? = null
        var playPassUserCache: Boolean? = null
        var tutorialChangeCatCache: Boolean? = null
        var cachedIntI: Int = 0
        // Null means no fetch has set it yet. isTenjinEnabled then falls back to the stored flag,
        // and the full fetch uses true as its default.
        var tenjinEnabledCache: Boolean? = null
        // Read by BaseActivity.checkOptInValue; nothing sets it, so it stays null (false).
        var cachedFlagQ: Boolean? = null
        var tutorialRestartCache: Boolean? = null
        var soundEnabledCache: Boolean? = null
        var unlockedAllLevelsCache: Boolean? = null
        var gdprAcceptedCache: Boolean? = null
        var adFreeOrUnlockedCache: Boolean? = null
        var vibrationEnabledCache: Boolean? = null
        var cachedIntG: Int = 0
        var cachedIntH: Int = 0
        var cachedIntC: Int = 0
        var cachedIntD: Int = 0
        var cachedIntE: Int = 0
        // The reminder hour, 17 until a successful full remote config fetch replaces it. That
        // fetch also sends the current value as its default.
        var notificationHour: Int = 17
        var cachedIntF: Int = 0
        var lastSessionTime: Long = 0L
    }
}
