/*
 * Sends Play services task cancellations and failures to a handler picked by kind. Cancel kinds
 * are 0, 2, 4, 7, 9, 11 and 14, and failure kinds are 1, 3, 5, 6, 8, 10 and 12. Any other value
 * goes to the set-victories handler for that event.
 */
package app.backend

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import net.selvovex.persistance.leaderboard.LeaderboardDataStore

class LeaderboardTaskListener(val callback: G6.b_2, val kind: Int) : OnCanceledListener, OnFailureListener {

    override fun onCanceled() {
        when (kind) {
            // Kinds 0, 2 and 4 build a new exception, while failure kinds 1, 3 and 5 pass e on. If
            // the callback is not a Q6.b_2, the cast throws and the error is dropped.
            0, 2, 4 -> {
                try {
                    (callback as Q6.b_2).onError(Exception("On canceled"))
                } catch (x: Throwable) {
                }
            }
            7 -> LeaderboardDataStore.onSetThisMonthVictoriesCanceled(callback)
            9 -> LeaderboardDataStore.onAddBulbsCanceledHandler(callback)
            11 -> LeaderboardDataStore.onAddScoreCanceled(callback)
            14 -> LeaderboardDataStore.onAddThisMonthCanceled(callback)
            else -> LeaderboardDataStore.onSetVictoriesCanceled(callback)
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            1, 3, 5 -> {
                try {
                    (callback as Q6.b_2).onError(e)
                } catch (x: Throwable) {
                }
            }
            6 -> LeaderboardDataStore.onSetThisMonthVictoriesFailed(callback, e)
            8 -> LeaderboardDataStore.onAddBulbsFailed(callback, e)
            10 -> LeaderboardDataStore.onAddScoreFailed(callback, e)
            12 -> LeaderboardDataStore.onAddThisMonthFailed(callback, e)
            else -> LeaderboardDataStore.onSetVictoriesFailed(callback, e)
        }
    }
}
