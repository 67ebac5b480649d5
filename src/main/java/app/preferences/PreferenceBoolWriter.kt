/*
 * Writes one boolean user setting to the profile's SharedPreferences and keeps the matching static
 * cache on UserProfile in step, so PreferenceReader's cached reads see the new value without
 * reading disk. The operation code picks the key: codes 0 to 11 each name a setting, and any other
 * code writes is_show_notifications, which has no cache. As an Rx Action, nothing happens until
 * run is called.
 */
package app.preferences

class PreferenceBoolWriter : io.reactivex.functions.Action {

        private val value: Boolean
        private val store: UserProfile
        private val operation: Int

        /**
         * This two-argument form always writes false.
         */
        constructor(store: UserProfile, operation: Int) {
            this.operation = operation
            value = false
            this.store = store
        }

        constructor(store: UserProfile, value: Boolean, operation: Int) {
            this.operation = operation
            this.store = store
            this.value = value
        }

        /**
         * This form always targets operation 9, the GDPR acceptance flag.
         */
        constructor(value: Boolean, store: UserProfile) {
            operation = 9
            this.store = store
            this.value = value
        }

        override fun run() {
            when (operation) {
                0 -> {
                    val pref = store.getProfilePrefs()!!
                    val editor = pref.edit()
                    editor!!.putBoolean("is_vibration_enabled", value).apply()
                    UserProfile.vibrationEnabledCache = value
                }
                1 -> {
                    val pref = store.getProfilePrefs()!!
                    val editor = pref.edit()
                    editor!!.putBoolean("is_music_enabled", value).apply()
                    UserProfile.musicEnabledCache = value
                }
                2 -> {
                    // Disk is written only when the value differs from the cache, but the cache is
                    // set either way. A null cache never equals value, so the first call after
                    // start always writes.
                    if (value != UserProfile.memorizeSkipCache) {
                        val constraintLayout = store.getProfilePrefs()!!
                        constraintLayout.edit()
                            .putBoolean("should_show_memorize_skip", value)
                            .apply()
                    }
                    UserProfile.memorizeSkipCache = value
                }

                3 -> {
                    val pref = store.getProfilePrefs()!!
                    val editor = pref.edit()
                    editor!!.putBoolean("is_sound_enabled", value).apply()
                    UserProfile.soundEnabledCache = value
                }

                4 -> {
                    // Unlike case 2, the cache is assigned only inside the check. The outcome is
                    // the same, because an equal value leaves nothing to change.
                    if (value != UserProfile.tutorialChangeCatCache) {
                        val constraintLayout = store.getProfilePrefs()!!
                        constraintLayout.edit()
                            .putBoolean("should_show_tutorial_change_cat", value)
                            .apply()
                        UserProfile.tutorialChangeCatCache = value
                    }
                }

                5 -> {
                    val constraintSet = store.getProfilePrefs()!!
                    constraintSet.edit()
                        .putBoolean("is_removed_ads", value)
                        .apply()
                    // adFreeOrUnlockedCache is not taken from value but recomputed through
                    // isAdFreeOrUnlocked after the write. Case 7 does the same, so changing either
                    // flag refreshes it.
                    UserProfile.adFreeOrUnlockedCache = store.isAdFreeOrUnlocked()
                }

                6 -> {
                    val pref = store.getProfilePrefs()!!
                    val editor = pref.edit()
                    editor!!.putBoolean("is_play_pass_user", value).apply()
                    UserProfile.playPassUserCache = value
                }

                7 -> {
                    val pref = store.getProfilePrefs()!!
                    pref.edit().putBoolean("is_unlocked_all_levels", value).apply()
                    UserProfile.unlockedAllLevelsCache = value
                    UserProfile.adFreeOrUnlockedCache = store.isAdFreeOrUnlocked()
                }

                8 -> {
                    if (value != UserProfile.tutorialRestartCache) {
                        store.getProfilePrefs()!!
                            .edit()
                            .putBoolean("should_show_tutorial_restart", value)
                            .apply()
                    }
                    UserProfile.tutorialRestartCache = value
                }

                9 -> {
                    // The cache is set first, and the stored flag is then written from it.
                    UserProfile.gdprAcceptedCache = value
                    val edit = store.getProfilePrefs()!!
                    edit.edit().putBoolean("is_gdpr_accepted", UserProfile.gdprAcceptedCache!!).apply()
                }

                10 -> {
                    if (value != UserProfile.dailyWorkoutCache) {
                        store.getProfilePrefs()!!
                            .edit()
                            .putBoolean("should_show_daily_workout", value)
                            .apply()
                        UserProfile.dailyWorkoutCache = value
                    }
                }

                11 -> {
                    val pref = store.getProfilePrefs()!!
                    val editor = pref.edit()
                    editor!!.putBoolean("is_color_blind", value).apply()
                    UserProfile.colorBlindCache = value
                }

                else -> {
                    // Reached for any code outside 0 to 11, including negative ones;
                    // PreferenceReader reads this key back with a default of true.
                    val constraintSet = store.getProfilePrefs()!!
                    constraintSet.edit()
                        .putBoolean("is_show_notifications", value)
                        .apply()
                }
            }
        }
    }
