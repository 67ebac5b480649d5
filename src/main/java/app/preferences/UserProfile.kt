package app.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.backend.MultiplayerResultListener
import app.billing.BillingHolder
import app.billing.CallbackDispatcher
import app.billing.SkinChangedEvent
import app.callbacks2.MultiModeCallback
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import app.game.config.SchedulerProvider
import app.rx.operators.CallableSource

/**
 * Stores profile settings in the "user_profile" preferences file and caches some of them in
 * companion fields.
 */
class UserProfile(application: Application) : LocalUserProfileRepository
{
    val context: Context = application

    init
    {
        // A background read starts as soon as a profile is constructed. Subscription and
        // observation both run on the io scheduler.
        CallableSource(PreferenceReader(this, 0), 2).
            subscribeOn(SchedulerProvider.io).
            observeOn(SchedulerProvider.io).
            subscribe(MultiModeCallback(24) , MultiplayerResultListener(22, CallbackDispatcher(10)))
    }

    // True if either the remove-ads flag or the unlock-all-levels flag is set.
    val isAdFreeOrUnlocked: Boolean get() = getProfilePrefs().getBoolean("is_removed_ads", false) || getProfilePrefs().getBoolean("is_unlocked_all_levels", false)

    val isNetworkConnected: Boolean get()
    {
        val cm: android.net.ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val info: android.net.NetworkInfo? = cm.activeNetworkInfo
        // With no active network this returns false.
        return info != null && info.isConnected
    }


    // SharedPreferences
    fun getProfilePrefs(): SharedPreferences
    {
        // The handle lives in the companion, so every instance shares the first one opened.
        if (profilePrefs == null)
            profilePrefs = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
        return profilePrefs!!
    }

    val isColorBlind: Boolean get()
    {
        // Prefs are read only on first access, and later calls return the cached value.
        if (colorBlindCache == null)
            colorBlindCache = getProfilePrefs().getBoolean("is_color_blind", false)
        return colorBlindCache == true
    }

    val isMusicEnabled: Boolean get()
    {
        if (musicEnabledCache == null) musicEnabledCache = getProfilePrefs().getBoolean("is_music_enabled", true)
        return musicEnabledCache == true
    }

    var multiplayerVictories: Long
        get()
        {
            if (victoriesCache == null)
                victoriesCache = getProfilePrefs().getLong("multiplayer_victories", 0)
            return victoriesCache!!
        }

        set(value)
        {
            // The cache is set first, so reads see the new value at once even though apply()
            // writes asynchronously.
            victoriesCache = value
            getProfilePrefs().edit().putLong("multiplayer_victories", value).apply()
        }

    // Each day has its own key; for example, day 3 uses "daily_3". Unset days read as 0.
    fun getDailyCount(day: Int): Int = getProfilePrefs().getInt("daily_$day", 0)

    val lightBulbs: Long get() = getProfilePrefs().getLong("light_bulbs", 0)

    fun setDailyCount(day: Int, count: Int)
    {
        getProfilePrefs().edit().putInt("daily_$day", count).apply()
    }

    // Stores the skin, updates its cache and posts SkinChangedEvent on the billing bus.
    fun setCurrentSkin(skin: Int)
    {
        getProfilePrefs().edit().putInt("current_skin", skin).apply()
        currentSkinCache = skin
        val event = SkinChangedEvent()
        BillingHolder.bus.post(event)
    }

    companion object
    {
        fun todayDateKey(): String
        {
            val cal: java.util.Calendar = java.util.Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            val year: String = cal.get(java.util.Calendar.YEAR).toString()
            val month: Int = cal.get(java.util.Calendar.MONTH)
            // A single-digit month index or day is zero-padded, so day 5 becomes "05". This gives
            // the key a fixed width for a four-digit year.
            val monthStr: String = if (month < 10) "0$month" else month.toString()
            val day: Int = cal.get(java.util.Calendar.DAY_OF_MONTH)
            val dayStr: String = if (day < 10) "0$day" else day.toString()
            return "$year$monthStr$dayStr"
        }

                // Companion fields are process-wide: all instances share them, and they last until
                // the process ends. Null means not loaded yet.
                var profilePrefs: SharedPreferences? = null
                var colorBlindCache: Boolean? = null
                var musicEnabledCache: Boolean? = null
        var victoriesCache: Long? = null
        var currentSkinCache: Int? = null
        var firstCachedInt: Int = 0
        var seventhCachedFlag: Boolean? = null
        var eighthCachedFlag: Boolean? = null
        var ninthCachedFlag: Boolean? = null
        var tenthCachedFlag: Boolean? = null
        var eighthCachedInt: Int = 0
        // This stays null until a fetch succeeds, so until then DeferredTask defaults tenjin to
        // true.
        var tenjinEnabledCache: Boolean? = null
        var firstCachedFlag: Boolean? = null
        var secondCachedFlag: Boolean? = null
        var thirdCachedFlag: Boolean? = null
        var fourthCachedFlag: Boolean? = null
        var fifthCachedFlag: Boolean? = null
        var sixthCachedFlag: Boolean? = null
        var sixthCachedInt: Int = 0
        var seventhCachedInt: Int = 0
        var secondCachedInt: Int = 0
        var thirdCachedInt: Int = 0
        var fourthCachedInt: Int = 0
        // Serves as the remote-config default reminder hour until a successful fetch replaces it.
        var notificationHour: Int = 17
        var fifthCachedInt: Int = 0
        var lastSessionTime: Long = 0L
    }
}
