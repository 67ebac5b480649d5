/*
 * Passes the level received for a mode, or a newly created one, to presenter.showLevelResult
 * together with the played level, start time and the attempt and score values in shared Ref
 * holders.
 */
package app.game.base2

import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import kotlin.jvm.internal.Ref
import functions.UnaryFunction

class LevelResultAction(
    val mode: Int,
    val startTime: Long,
    val presenter: AbstractLevelPresenter,
    val scoreHolder: Ref.DoubleRef,
    val attemptHolder: Ref.IntRef,
    val level: LevelItem
) : UnaryFunction<Any?, Any?>
{
    /**
     * The Ref holders are read at call time, so updates made after construction are seen.
     */
    override fun invoke(p1: Any?): Any {
        // Falls back to a freshly created level when none was loaded
        val i = p1 as LevelItem? ?: LevelCatalog.createLevel(mode)
        presenter.showLevelResult(i, level, attemptHolder.element, startTime, scoreHolder.element)
        return Unit
    }
}
