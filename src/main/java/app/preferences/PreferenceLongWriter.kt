/*
 * Writes one long value to the profile, chosen by operation: the upload marks for perfects and
 * victories, the cached multiplayer victories, the monthly victory count, or, for any other code,
 * the light_bulbs balance itself.
 */
package app.preferences

import app.levels6.LevelCatalog

class PreferenceLongWriter(private val store: UserProfile, private val value: Long, private val operation: Int) : io.reactivex.functions.Action {
        override fun run() {
            when (operation) {
                
                0 -> {
                    val pref = store.getProfilePrefs()!!
                    pref.edit().putLong("last_perfect_uploaded", value).apply()
                }
                1 -> {
                    val pref = store.getProfilePrefs()!!
                    pref.edit().putLong("last_victories_uploaded", value).apply()
                }
                2 -> store.setCacheMultiplayerVictories(value)
                3 -> {
                    // The count is stamped with the current year-month key, so PreferenceReader
                    // code 11 returns it only within that same month.
                    val profile = store
                    profile.getProfilePrefs()!!.edit().putLong("multiplayer_month_victories", value).apply()
                    profile.getProfilePrefs()!!
                        .edit()
                        .putString("multiplayer_last_victory_month", LevelCatalog.getYearMonthKey())
                        .apply()
                }

                else -> {
                    // Replaces the balance outright, unlike LightBulbAdder, which adds to it.
                    val pref = store.getProfilePrefs()!!
                    pref.edit().putLong("light_bulbs", value).apply()
                }
            }

        }
    }
