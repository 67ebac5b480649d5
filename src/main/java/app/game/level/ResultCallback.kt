/*
 * Handles an asynchronous result for the presenter, with behaviour chosen by kind. Kind 0 grants a
 * retry using the received level item, or a catalog level when none arrives. Kinds 1 to 5 pass the
 * throwable to the view's error handler; kinds 2 and 3 also show the intro dialog, in opposite
 * order. Any other kind submits an attempt.
 */
package app.game.level

import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.levels6.LevelCatalog
import functions.UnaryFunction
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1

class ResultCallback(private val presenter: DexterityLevel3Presenter, private val kind: Int) : UnaryFunction<Any?, Any?> {

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // A null item falls back to the catalog level created from 303.
                val item = it as LevelItem?
                if (item == null) {
                    presenter.grantRetry(LevelCatalog.createLevel(303))
                } else {
                    presenter.grantRetry(item)
                }
            }
            1 -> {
                // The !! assertion throws NullPointerException if this kind is invoked with a null
                // argument.
                val error = it as Throwable?
                presenter.view.handleError(error!!)
            }
            2 -> {
                val error = it as Throwable?
                presenter.view.handleError(error!!)
                (presenter.view as DexterityLevel3Fragment_1).showIntroDialog()
            }
            // Unlike kind 2, this kind shows the intro dialog before the error is handled.
            3 -> {
                val error = it as Throwable?
                (presenter.view as DexterityLevel3Fragment_1).showIntroDialog()
                presenter.view.handleError(error!!)
            }
            4 -> {
                val error = it as Throwable?
                presenter.view.handleError(error!!)
            }
            5 -> {
                val error = it as Throwable?
                presenter.view.handleError(error!!)
            }
            else -> {
                // A null item is replaced by the catalog level that getNextLevel(4, 303) returns.
                val item = (it as LevelItem?) ?: LevelCatalog.createLevel(
                    LevelCatalog.getNextLevel(4, 303)
                )
                presenter.submitAttempt(item)
            }
        }
        // The result is Unit whichever kind ran.
        return Unit
    }

}
