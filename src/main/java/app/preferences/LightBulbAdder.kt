/*
 * Runs as an Rx Action: operation 0 adds amount to the stored light_bulbs count, with a missing
 * count read as 0 and no floor when amount is negative; any other operation sets the current skin
 * to amount.
 */
package app.preferences

class LightBulbAdder(private val store: UserProfile, private val amount: Int, private val operation: Int) : io.reactivex.functions.Action {
    override fun run() {
            when (operation) {
                0 -> {
                    val pref = store.getProfilePrefs()!!
                    pref.edit()
                        .putLong("light_bulbs", pref.getLong("light_bulbs", 0L) + amount)
                        .apply()
                }
                else -> {
                    store.setCurrentSkin(amount)
                }
            }
        }
    }
