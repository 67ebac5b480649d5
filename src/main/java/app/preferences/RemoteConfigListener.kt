/*
 * Receives the result of a remote config fetch and, depending on mode, copies the fetched values
 * into the profile. Mode 0 updates the Tenjin flag, the reminder hour and the native-ads pref, and
 * mode 1 stores the start category and the skin. Both paths call onComplete on the emitter from
 * DeferredTask whether or not the fetch succeeded, so the Completable never ends in an error.
 */
package app.preferences

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.CompletableEmitter

class RemoteConfigListener(
    val config: FirebaseRemoteConfig,
    val profile: UserProfile,
    val callback: CompletableEmitter,
    val mode: Int) : com.google.android.gms.tasks.OnCompleteListener<Boolean>
{
    override fun onComplete(task: com.google.android.gms.tasks.Task<Boolean>) =
    when (mode)
    {
        0 ->
        {
            println("Android: fetchRemoteConfig All OnSuccess ${task.isSuccessful}")
            if (task.isSuccessful)
            {
                // The fetch has activated the values before this runs. If it fails, the caches and
                // stored prefs keep their previous values.
                            UserProfile.tenjinEnabledCache = config.getBoolean("tenjin_enable")
                            UserProfile.notificationHour = config.getLong("notification_hour_reminder").toInt()
                val showNativeAds: Boolean = config.getBoolean("ads_show_skin_native_ads")
                profile.getProfilePrefs().edit().putBoolean("native_ads", showNativeAds).apply()

                println("Android: fetchRemoteConfig All OnSuccess, cacheEnableTenjin:${UserProfile.tenjinEnabledCache}, notificationHour:${UserProfile.notificationHour}, showNativeAds:$showNativeAds")

                // The flag is also stored so isTenjinEnabled can answer from prefs once the
                // process cache is gone. The cache was assigned just above, so the !! does not
                // throw.
                profile.getProfilePrefs().edit().putBoolean("is_tenjin_enabled", UserProfile.tenjinEnabledCache!!).apply()
            }
            callback.onComplete()
        }

        else ->
        {
            println("Android: fetchRemoteConfig defaultCategory OnSuccess ${task.isSuccessful}")
            if (task.isSuccessful)
            {
                val startDefaultCategory: Long = config.getLong("start_default_category")
                val defaultSkin: Long = config.getLong("default_skin")
                println("Android: fetchRemoteConfig defaultCategory OnSuccess ${startDefaultCategory}, $defaultSkin")

                // Only 1 to 9 is kept. Anything else, including the default 12 or a remote 10,
                // stores 12.
                if (startDefaultCategory in 1L..9L)
                {
                    profile.context.getSharedPreferences("categories", android.content.Context.MODE_PRIVATE).edit()
                        .putInt("last_category", startDefaultCategory.toInt()).apply()
                }
                else
                {
                    profile.context.getSharedPreferences("categories", android.content.Context.MODE_PRIVATE).edit()
                        .putInt("last_category", 12).apply()
                }
                // setCurrentSkin also publishes a skin-change event, so both success and failure
                // lead to a colour reload. On failure, the skin is reset to 0.
                profile.setCurrentSkin(defaultSkin.toInt())
            }
            else
                profile.setCurrentSkin(0)
            callback.onComplete()
        }
    }
}
