/*
 * Runs one profile job chosen by mode, either as a Completable source through subscribe or as a
 * plain action through run, so the same number means different work depending on how it is
 * wrapped. Through subscribe, mode 1 fetches the full remote config and any other mode fetches the
 * start category and skin. Each of these sets in-app defaults first, then hands the fetch result
 * to RemoteConfigListener, which completes the emitter. Through run, mode 0 counts a multiplayer
 * victory, mode 3 marks the rate-us dialog as shown and any other mode resets the animator
 * duration scale.
 */
package app.preferences

import app.levels6.LevelCatalog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Action

class DeferredTask(val profile: UserProfile, val mode: Int) : CompletableOnSubscribe, Action
{
    override fun subscribe(callback : CompletableEmitter)
    {
        when (mode)
        {
            1 ->
            {
                println("Android: fetchRemoteConfig All")
                val config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

                val settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
                config.setConfigSettingsAsync(settings)
                // These are the values read when the remote side has no value for a key: Tenjin
                // falls back to the cached flag or true, native ads to the stored pref, and the
                // reminder hour to the current cache, which is 17 until a fetch changes it.
                val defaults: Any = HashMap<String?, Any?>().also { d ->
                    d["tenjin_enable"] = UserProfile.tenjinEnabledCache ?: true
                    d["ads_show_skin_native_ads"] = profile.getProfilePrefs().getBoolean("native_ads", false)
                    d["notification_hour_reminder"] = UserProfile.notificationHour
                }
                config.setDefaultsAsync(defaults as MutableMap<String, Any>)
                // Listener mode 0 handles this full fetch, and the emitter completes only when
                // that listener runs.
                config.fetchAndActivate().addOnCompleteListener(RemoteConfigListener(config, profile, callback, 0))
            }

            else ->
            {
                println("Android: fetchRemoteConfig defaultCategory")
                val config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

                val settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
                config.setConfigSettingsAsync(settings)
                // With these defaults, an unset remote category gives 12 and an unset skin gives
                // 0.
                val defaults: Any = java.util.HashMap<String?, Any?>().also { d ->
                    d["start_default_category"] = 12
                    d["default_skin"] = 0
                }
                config.setDefaultsAsync(defaults as MutableMap<String, Any>)
                config.fetchAndActivate().addOnCompleteListener(RemoteConfigListener(config, profile, callback, 1))
            }
        }
    }


    override fun run()
    {
        when (mode)
        {
            0 ->
            {
                // The total goes through the profile's cache setter, so the cached total and the
                // stored total stay equal.
                profile.setCacheMultiplayerVictories(profile.getCacheMultiplayerVictories() + 1)
                val prefs: android.content.SharedPreferences = profile.getProfilePrefs()
                val monthVictories: Long = prefs.getLong("multiplayer_month_victories", 0)
                val lastVictoryMonth: String? = prefs.getString("multiplayer_last_victory_month", "")
                val month: String = LevelCatalog.getYearMonthKey()
                // The monthly count continues only while the stored month equals the current
                // year-month key, so a stored 4 in the same month becomes 5. A different or
                // missing month restarts the count at 1 and records the new month.
                val editor: android.content.SharedPreferences.Editor = if (lastVictoryMonth == month)
                                   prefs.edit().putLong("multiplayer_month_victories", monthVictories + 1)
                                        else {
                                            // The reset count is applied at once, and the month
                                            // string is applied by the shared apply below.
                                            prefs.edit().putLong("multiplayer_month_victories", 1).apply()
                                            prefs.edit().putString("multiplayer_last_victory_month", month)
                                        }
                editor.apply()
            }

            3 ->
            {
                profile.getProfilePrefs().edit().putBoolean("was_rate_us_shown", true).apply()
            }

            else ->
            {
                // Reset the animator duration scale to 1 when the system setting differs or cannot be read.
                val context: android.content.Context = profile.context
                if (try { android.provider.Settings.Global.getFloat(context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0.0f) != 1.0f } catch (e: Throwable) { true })
                {
                    try
                    {
                        // setDurationScale is reached by reflection and any failure is swallowed,
                        // so run does not throw from here.
                        Class.forName("android.animation.ValueAnimator")
                            .getMethod("setDurationScale", Float::class.javaPrimitiveType)
                            .invoke(null, 1.0f)
                    }
                    catch (ignored: Throwable) {}
                }

                // Reads the setting again and repeats the reset, this time only when the read
                // succeeds and gives a value other than 1.
                val ctx: android.content.Context = profile.context
                try
                {
                    if (android.provider.Settings.Global.getFloat(ctx.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f) != 1f)
                        Class.forName("android.animation.ValueAnimator")
                            .getMethod("setDurationScale", Float::class.javaPrimitiveType)
                            .invoke(null, 1f)
                } catch (ignored: Throwable) {}
            }
        }
    }
}
