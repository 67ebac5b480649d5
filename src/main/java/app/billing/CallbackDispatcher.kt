/*
 * Implements a one-argument callback whose behaviour is picked by the integer type given at
 * construction. Only type 8 does work, and every other value, listed or not, returns Unit.
 */
package app.billing

import android.util.Log
import functions.UnaryFunction

class CallbackDispatcher(val type: Int) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        return when (type) {
            23 -> Unit
            // Type 8 casts its argument to Throwable and logs that throwable's message at verbose
            // level, so it must be given a Throwable.
            8 -> {
                Log.v(
                    "Android: ",
                    "fetchRemoteConfig() InterstitialAdDatasource erro: " + (p1 as Throwable).message
                )
                Unit
            }
            20 -> Unit
            21 -> Unit
            25 -> Unit
            22 -> Unit
            9 -> Unit
            27 -> Unit
            26 -> Unit
            24 -> Unit
            28 -> Unit
            10 -> Unit
            5 -> Unit
            4 -> Unit
            3 -> Unit
            2 -> Unit
            1 -> Unit
            0 -> Unit
            else -> Unit
        }
    }
}
