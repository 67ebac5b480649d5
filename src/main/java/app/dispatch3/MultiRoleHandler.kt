package app.dispatch3

import app.ui.util.ThemeResources
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple

// kind selects which behaviour each implemented callback performs (the kinds that were Crashlytics
// report parsing, Firebase component factories and listener plumbing, which nothing here creates,
// are gone)
class MultiRoleHandler(val kind: Int) : Action, BiFunction<Any, Any, Any> {

    /**
     * Only kind 11 builds a pair. Kind 10 and every other kind take a logical AND. Because &&
     * short-circuits, b is only cast when a is true, so a wrongly typed b goes unnoticed whenever
     * a is false.
     */
    override fun apply(a: Any, b: Any): Any {
        when (kind) {
            10 -> return (a as Boolean) && (b as Boolean)
            11 -> return IntPair(a as IntTriple<*, *, *>, b as Long)
            else -> return (a as Boolean) && (b as Boolean)
        }
    }

    /**
     * Kind 5 does nothing. Kinds 7 and 9 print a success line, kind 24 only references
     * ThemeResources, and every other kind prints the subscription-ended line.
     */
    override fun run() {
        when (kind) {
            5 -> { /* no-op */ }
            7 -> {
                println("doWork publishToLeaderboard success 2")
            }
            9 -> {
                println("Android: Success Uploaded")
            }
            24 -> {
                ThemeResources
            }
            else -> {
                println("Android: subscription ended")
            }
        }
    }
}
