/*
 * Reads, and in a few cases updates, user settings and counters in the profile's
 * SharedPreferences, chosen by an operation code and run as a Callable, often through
 * Single.fromCallable. Most boolean settings follow one pattern: the static cache on UserProfile
 * is loaded from disk on first use and returned from then on, so changes must go through
 * PreferenceBoolWriter, which updates disk and cache together. Some codes have side effects: 0
 * counts an app open, 18 counts a launch, 23 stamps the install time, 25 and 28 record timestamps,
 * and 24 warms the caches by running other codes. Codes without a branch fall through to the
 * notification setting.
 */
package app.preferences

import app.rx.functions.StartupTask
import app.levels6.LevelCatalog
import java.util.concurrent.Callable

class PreferenceReader(private val store: UserProfile, private val operation: Int) : Callable<Any?> {
    override fun call(): Any? {
        val profile = store

        when (operation) {
            0 -> {
    
            // Loads the open count, increments it and persists it, then loads the time of the last
            // review request. Each step tolerates a missing preferences object, and any throwable
            // is swallowed, so the call still returns true.
            try {
                var pref = profile.getProfilePrefs()
                if (pref != null) {
                    UserProfile.openedAppCount =  pref!!.getInt("opened_app_count", 0)
                }

                pref = profile.getProfilePrefs()
                if (pref != null) {
                    val editor = pref!!.edit()
                    if (editor != null) {
                        // On the first open the stored count is 0, so the in-memory value becomes
                        // 1.
                        UserProfile.openedAppCount = UserProfile.openedAppCount!! + 1
                        editor.putInt("opened_app_count", UserProfile.openedAppCount!!)?.apply()
                    }
                }

                pref = profile.getProfilePrefs()
                if (pref != null) {
                    UserProfile.lastSessionTime = pref!!.getLong("last_review_requested", 0)
                }
            } catch (_: Throwable) {
            }
            return true
        }
                1 -> return profile.isNetworkConnected()
                2 -> return profile.getLightBulbs()

                3 -> {
            // The default when nothing is stored is true. The same lazy pattern, each with its own
            // default, serves codes 6, 7, 10, 15, 16, 20, 22 and 27.
            if (UserProfile.tutorialRestartCache == null) {
                val pref = profile.getProfilePrefs()!!
                UserProfile.tutorialRestartCache = pref.getBoolean("should_show_tutorial_restart", true)
            }
            return UserProfile.tutorialRestartCache
        }

                4 -> {
            val pref = profile.getProfilePrefs()!!
            return pref.getInt("last_green_bulbs_uploaded", 0)
        }

                5 -> {
            val pref = profile.getProfilePrefs()!!
            return pref.getLong("last_victories_uploaded", 0L)
        }

                6 -> {
            if (UserProfile.soundEnabledCache == null) {
                val pref = profile.getProfilePrefs()!!
                UserProfile.soundEnabledCache = pref.getBoolean("is_sound_enabled", true)
            }

            return UserProfile.soundEnabledCache
        }

                7 -> {
            if (UserProfile.unlockedAllLevelsCache == null) {
                val pref = profile.getProfilePrefs()!!
                UserProfile.unlockedAllLevelsCache = pref.getBoolean("is_unlocked_all_levels", false)
            }

            return UserProfile.unlockedAllLevelsCache
        }

                8 -> return profile.getCacheMultiplayerVictories()

                9 -> {
            val pref = profile.getProfilePrefs()!!
            return pref.getInt("app_launch_count", 0)
        }

                10 -> {
            if (UserProfile.gdprAcceptedCache == null) {
                val pref = profile.getProfilePrefs()!!
                UserProfile.gdprAcceptedCache = pref.getBoolean("is_gdpr_accepted", false)
            }
            return UserProfile.gdprAcceptedCache
        }

                11 -> {
            val currentMonthKey = LevelCatalog.getYearMonthKey()
            val pref = profile.getProfilePrefs()!!
            val lastMonth = pref.getString("multiplayer_last_victory_month", "")
            // Only the current month's count is returned. A count stamped with another month reads
            // as 0 but stays stored until PreferenceLongWriter code 3 overwrites it.
            if (currentMonthKey == lastMonth) {
                val pref = profile.getProfilePrefs()!!
                return pref.getLong("multiplayer_month_victories", 0L)
            } else {
                return 0L
            }
        }

                12 -> return profile.isMusicEnabled()

                13 -> {
            val pref = profile.getProfilePrefs()!!
            return pref.getString("PURCHASES_NOT_NOTIFIED", "")
        }

                14 -> {
            if (UserProfile.adFreeOrUnlockedCache == null) {
                // Unlike the other cached flags, this one is computed by the profile rather than
                // read from a single key.
                UserProfile.adFreeOrUnlockedCache = profile.isAdFreeOrUnlocked()
            }
            return UserProfile.adFreeOrUnlockedCache
        }

                15 -> {
            if (UserProfile.currentSkinCache == null) {
                val pref = profile.getProfilePrefs()!!
                UserProfile.currentSkinCache = pref.getInt("current_skin", 0)
            }

            return UserProfile.currentSkinCache
        }

                16 -> {
            if (UserProfile.vibrationEnabledCache == null) {
                val pref = profile.getProfilePrefs()!!
                UserProfile.vibrationEnabledCache = pref.getBoolean("is_vibration_enabled", true)
            }
            return UserProfile.vibrationEnabledCache
        }

                17 -> {
            // Whether a review may be requested: two days after install at first, then five days after the last request
            if (UserProfile.lastSessionTime == 0L) {
                val currentTime = System.currentTimeMillis()
                // This first check also stamps the install time when none is stored. That makes
                // the elapsed time about zero, so the answer is false.
                val installTime = profile.getProfilePrefs()!!.getLong("install_timestamp", 0L).let { time ->
                    if (time == 0L) {
                        profile.getProfilePrefs()!!.edit().putLong("install_timestamp", System.currentTimeMillis()).apply()
                        System.currentTimeMillis()
                    } else time
                }
                // 48 hours is 172,800,000 ms. Both that and more than two recorded opens are
                // required, and openedAppCount must already be set, as code 0 does.
                return currentTime - installTime > 48L * 60L * 60L * 1000L && UserProfile.openedAppCount!! > 2
            } else {
                // 5 days is 432,000,000 ms, measured from the last request that code 25 records.
                return System.currentTimeMillis() - UserProfile.lastSessionTime > 5L * 24L * 60L * 60L * 1000L
            }
        }

                18 -> {
            // Increments the launch counter that code 9 reads.
            profile.getProfilePrefs()!!
                .edit()
                .putInt("app_launch_count", profile.getProfilePrefs()!!.getInt("app_launch_count", 0) + 1)
                .apply()
            return Unit
        }

                19 -> {
            val areNativeAds = profile.getProfilePrefs()!!.getBoolean("native_ads", false)
            return areNativeAds
        }

                20 -> {
            if (UserProfile.memorizeSkipCache == null) {
                val pref = profile.getProfilePrefs()!!
                UserProfile.memorizeSkipCache = pref.getBoolean("should_show_memorize_skip", true)
            }
            return UserProfile.memorizeSkipCache
        }

                21 -> return profile.isColorBlind()
                22 -> {
            if (UserProfile.dailyWorkoutCache == null) {
                val pref = profile.getProfilePrefs()!!
                UserProfile.dailyWorkoutCache = pref.getBoolean("should_show_daily_workout", true)
            }

            // The daily workout stays hidden during the first app launches
            if ((io.reactivex.Single.fromCallable(PreferenceReader(profile, 9)).blockingGet() as Number).toInt() < 2) {
                // Only the in-memory cache is forced to false; the stored preference is left as it
                // is.
                UserProfile.dailyWorkoutCache = false
            }

            return UserProfile.dailyWorkoutCache
                    }
                23 -> {
                    val editor = profile.getProfilePrefs()!!
                    val version = editor.getInt("last_version", 0)
                    // A stored version of 0 means a first run: the install time and version 1 are
                    // written and 0 is returned, so later calls return 1.
                    if (version == 0) {
                        profile.getProfilePrefs()!!.edit().putLong("install_timestamp", System.currentTimeMillis()).apply()
                        profile.getProfilePrefs()!!.edit().putInt("last_version", 1).apply()
                    }
                    return version
                }
                24 -> {
                    // Loads the cached preferences up front
                    profile.isColorBlind()
                    // With no scheduler, each blockingGet runs the nested code synchronously on
                    // this thread and drops its result.
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 14)).blockingGet()
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 7)).blockingGet()
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 27)).blockingGet()
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 12)).blockingGet()
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 6)).blockingGet()
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 16)).blockingGet()
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 10)).blockingGet()
                    io.reactivex.Single.fromCallable(StartupTask(5)).blockingGet()
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 8)).blockingGet()
                    profile.getProfilePrefs()!!.getBoolean("native_ads", false)
                    io.reactivex.Single.fromCallable(PreferenceReader(profile, 15)).blockingGet()
                    profile.getProfilePrefs()!!.getInt("notification_hour_reminder", UserProfile.notificationHour)
                    return true
                }
                25 -> {
                    // Records the review request time in memory and on disk, which restarts the
                    // five-day wait of code 17. The result is Unit from apply, or null when there
                    // are no preferences.
                    UserProfile.lastSessionTime = System.currentTimeMillis()

                    val pref = profile.getProfilePrefs()
                    if (pref != null) {
                        val editor = pref!!.edit()
                        if (editor != null) {
                            return editor.putLong("last_review_requested", UserProfile.lastSessionTime)?.apply()
                        }
                    }
                    return null
                }
                26 -> {
                    val pref = profile.getProfilePrefs()!!
                    return pref.getLong("last_perfect_uploaded", 0L)
                }

                27 -> {
                    if (UserProfile.playPassUserCache == null) {
                        val pref = profile.getProfilePrefs()!!
                        UserProfile.playPassUserCache = pref.getBoolean("is_play_pass_user", false)
                    }

                    return UserProfile.playPassUserCache
                }
                28 -> {
                    val currentTimestamp = System.currentTimeMillis()
                    val prefs = profile.getProfilePrefs()!!
                    prefs.edit().putLong("last_cross_promo_shown", currentTimestamp).apply()
                    return Unit
                }
            }
            // Fallback for any code without a branch, defaulting to true.
            val pref = profile.getProfilePrefs()!!
            return pref.getBoolean("is_show_notifications", true)
    }
}
