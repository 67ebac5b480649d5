/*
 * Runs as a Callable: operation 0 spends amount light bulbs and returns whether it could, and any
 * other operation stores amount as last_green_bulbs_uploaded and returns Unit.
 */
package app.preferences

import java.util.concurrent.Callable

class LightBulbSpender(private val store: UserProfile, private val amount: Int, private val operation: Int) : Callable<Any?> {
    override fun call(): Any? {
            when (operation) {

                0 -> {
                    val pref = store.getProfilePrefs()!!
                    val newBalance = pref.getLong("light_bulbs", 0L) - amount
                    // Refuses rather than going negative: with 3 bulbs and amount 5 the result is
                    // -2, so false is returned and the balance stays at 3.
                    if (newBalance < 0) return false
                    pref.edit().putLong("light_bulbs", newBalance).apply()
                    return true
                }

                else -> {
                    val pref = store.getProfilePrefs()!!
                    pref.edit().putInt("last_green_bulbs_uploaded", amount).apply()
                    return Unit
                }
            }
        }
    }
