/*
 * Turns one asynchronous result into a presenter or view call, and caseIndex fixes the branch.
 * Case 0 passes a level to onLevelLoaded, and any index outside 0 to 5 passes one to
 * onNextLevelLoaded; each builds a catalog level when the result is null. Cases 1 to 5 send a
 * Throwable to the view's handleError. Cases 2 and 3 also call hideLoading, case 2 after the error
 * and case 3 before it.
 */
package app.game.level

import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12Fragment

class DexterityLevel12Callback(val levelPresenter: DexterityLevel12Presenter, val caseIndex: Int) : (Any?) -> Any {
    override fun invoke(x: Any?): Any {
        when (caseIndex) {
            0 -> {
                // A null result falls back to catalog level 312. A non-null value of any other
                // type makes the cast throw.
                val nextLevel = x as LevelItem?

                levelPresenter.onLevelLoaded(nextLevel
                    ?: LevelCatalog.createLevel(312))

            }
            1 -> {
                // From here through case 5, x must be a non-null Throwable, or the cast throws.
                val throwable = x as Throwable
                (levelPresenter.view() as DexterityLevel12View).handleError(throwable)
            }
            2 -> {
                val throwable = x as Throwable
                (levelPresenter.view() as DexterityLevel12View).handleError(throwable)
                (levelPresenter.view() as DexterityLevel12Fragment).hideLoading()
            }
            3 -> {
                val throwable = x as Throwable
                (levelPresenter.view() as DexterityLevel12Fragment).hideLoading()
                (levelPresenter.view() as DexterityLevel12View).handleError(throwable)

            }
            4 -> {
                val throwable = x as Throwable

                (levelPresenter.view() as DexterityLevel12View).handleError(throwable)

            }
            5 -> {
                val throwable = x as Throwable

                (levelPresenter.view() as DexterityLevel12View).handleError(throwable)

            }
            else -> {
                val nextLevel = x as LevelItem?

                levelPresenter.onNextLevelLoaded(nextLevel
                    ?: LevelCatalog.createLevel(LevelCatalog.getNextLevel(4, 312)))

            }
        }
        return Unit
    }
}
