/*
 * Sends Play services task failures and cancellations to LeaderboardDataStore handlers picked by
 * kind. Failure kinds are the even values 0 to 10 and cancel kinds the odd values 1 to 11. A
 * listener that receives the other event, or that has an unlisted kind, ends in the scores handler
 * for that event.
 */
package app.backend

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import net.selvovex.persistance.leaderboard.LeaderboardDataStore

class LeaderboardFailureListener(val callback: G6.s_2, val kind: Int) : OnFailureListener, OnCanceledListener {

    override fun onFailure(e: Exception) {
        when (kind) {
            // Kind 0 here, and kind 1 on cancel, report a fixed message rather than e. If the
            // callback is not a V6.a_2, the cast throws and the throwable is swallowed, so nothing
            // is reported.
            0 -> {
                try {
                    (callback as V6.a_2).onError(Exception("Something went wrong"))
                } catch (x: Throwable) {
                }
            }
            2 -> LeaderboardDataStore.onThisMonthScoresFailed(callback, e)
            4 -> LeaderboardDataStore.onUserVictoriesFailed(callback, e)
            6 -> LeaderboardDataStore.onThisMonthVictoriesFailed(callback, e)
            8 -> LeaderboardDataStore.onVictoriesFailed(callback, e)
            10 -> LeaderboardDataStore.onBulbsFailed(callback, e)
            else -> LeaderboardDataStore.onScoresFailed(callback, e)
        }
    }

    override fun onCanceled() {
        when (kind) {
            1 -> {
                try {
                    (callback as V6.a_2).onError(Exception("On canceled"))
                } catch (x: Throwable) {
                }
            }
            3 -> LeaderboardDataStore.onThisMonthScoresCanceled(callback)
            5 -> LeaderboardDataStore.onUserVictoriesCanceled(callback)
            7 -> LeaderboardDataStore.onThisMonthVictoriesCanceled(callback)
            9 -> LeaderboardDataStore.onVictoriesCanceled(callback)
            11 -> LeaderboardDataStore.onBulbsCanceled(callback)
            else -> LeaderboardDataStore.onScoresCanceled(callback)
        }
    }
}
