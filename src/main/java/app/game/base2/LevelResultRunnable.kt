/*
 * Creates a level for the stored number with LevelCatalog.createLevel and shows the result just as
 * LevelResultAction does, reading the attempt and score Ref holders only when run.
 */
package app.game.base2

import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Action

class LevelResultRunnable(
    val level: Int,
    val startTime: Long,
    val presenter: AbstractLevelPresenter,
    val scoreHolder: Ref.DoubleRef,
    val attemptHolder: Ref.IntRef,
    val item: LevelItem
) : Action
{
    override fun run() {
        val i = LevelCatalog.createLevel(level)
        presenter.showLevelResult(i, item, attemptHolder.element, startTime, scoreHolder.element)
    }
}
