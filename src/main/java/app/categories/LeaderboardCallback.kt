/*
 * Serves as a multi-purpose function object whose caseId picks the behaviour: case 28 and any
 * unlisted id turn leaderboard bulb data into sort keys, most numbered cases consume a Throwable,
 * and case 26 reacts to a theme-change event. The theme case starts a background task whose
 * handlers include another LeaderboardCallback built with case 27.
 */
package app.categories

import app.dispatch3.MultiRoleHandler
import android.util.Log
import androidx.datastore.core.CorruptionException
import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs as CardDataC
import net.selvovex.business.application.rxbus.SkinChangedBus as ThemeChangedEvent
import functions.UnaryFunction
import app.callbacks.FunctionConsumer
import net.selvovex.persistance.leaderboard.LeaderboardDataStore
import app.rx.operators.CallableSource
import app.tasks.MultiTaskCallable
import app.ui.util.FontUtils
import app.ui.util.ThemeResources
import java.util.Objects
import io.reactivex.schedulers.Schedulers

// Shared callback; caseId selects which behaviour runs.
class LeaderboardCallback(@JvmField val caseId: Int) : UnaryFunction<Any?, Any?> {
    /**
     * The cast applied to p1 depends on caseId, so passing the wrong type for a case throws
     * ClassCastException. Only case 28 and the else branch return something other than
     * Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            // Case 28 yields the primary sort key while the else branch yields the tiebreak key,
            // so e.g. caseId 23 reaches bulbsTiebreakKey.
            28 -> return LeaderboardDataStore.bulbsSortKey(p1 as CardDataC)
            // These five cases print a fixed message to standard output and ignore the Throwable's
            // contents.
            9 -> { val e = p1 as Throwable; println("Android: publishToLeaderboard fail 1") }
            16 -> { val e = p1 as Throwable; println("Android: publishToLeaderboard fail 2") }
            21 -> { val e = p1 as Throwable; println("Android: publishToLeaderboard fail 3") }
            3 -> { val e = p1 as Throwable; println("Android: publishToLeaderboard fail 4") }
            4 -> { val e = p1 as Throwable; println("Android: publishToLeaderboard fail 5") }
            // Cases from here through 22 do nothing beyond the cast and return Unit.
            0 -> { val e = p1 as Throwable }
            19 -> { val e = p1 as Throwable }
            18 -> { val e = p1 as Throwable }
            17 -> { val e = p1 as Throwable }
            15 -> { val e = p1 as Throwable }
            14 -> { val e = p1 as Throwable }
            10 -> { val e = p1 as Throwable }
            20 -> { val e = p1 as Throwable }
            13 -> { val e = p1 as Throwable }
            5 -> { val e = p1 as Throwable }
            6 -> { val e = p1 as Throwable }
            12 -> { val e = p1 as Throwable }
            11 -> { val e = p1 as Throwable }
            1 -> { val e = p1 as Throwable }
            8 -> { val e = p1 as Throwable }
            2 -> { val e = p1 as Throwable }
            7 -> { val e = p1 as Throwable }
            22 -> { val e = p1 as Throwable }
            // Cases 24 and 25 print the stack trace to standard error.
            25, 24 -> (p1 as Throwable).printStackTrace()
            26 -> {
                val event = p1 as ThemeChangedEvent
                // Re-apply the selected theme, then run task 9 on the io scheduler.
                FontUtils.context.applicationContext.setTheme(ThemeResources.getSelectedThemeRes())
                // The theme is set on the application context first, then on FontUtils.context
                // itself, so both carry the selected theme resource.
                FontUtils.context.setTheme(ThemeResources.getSelectedThemeRes())
                val task = MultiTaskCallable(9)
                val source = CallableSource(task, 2)
                val scheduler = Schedulers.io()
                // subscribeOn and observeOn both use the io scheduler, so the task and its
                // handlers run on io threads rather than on the caller's thread.
                source
                    .subscribeOn(scheduler)
                    .observeOn(scheduler)
                    .subscribe(MultiRoleHandler(24), FunctionConsumer(29, LeaderboardCallback(27)))
            }
            27 -> {
                val e = p1 as Throwable
                Objects.toString(FontUtils.context)
            }
            else -> return LeaderboardDataStore.bulbsTiebreakKey(p1 as CardDataC)
        }
        return Unit
    }
}
