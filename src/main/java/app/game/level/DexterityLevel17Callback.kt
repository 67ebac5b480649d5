/*
 * Turns one asynchronous result into a presenter or view call, and caseIndex fixes the branch.
 * Case 0 passes a level to grantRetry, and any index outside 0 to 5 passes one to submitAttempt;
 * each builds a catalog level when the result is null. Cases 1 to 5 send a Throwable to the view's
 * handleError. Cases 2 and 3 also clear the fragment's isBusy flag, case 2 after the error and
 * case 3 before it, so in those cases the view must also be that fragment type.
 */
package app.game.level

import app.levels6.LevelCatalog
import functions.UnaryFunction
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17Fragment_13
import app.presenter.ScreenView

class DexterityLevel17Callback(val levelPresenter: DexterityLevel17Presenter, val caseIndex: Int) : UnaryFunction<Any?, Any?> {
    override fun invoke(x: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // A null result falls back to catalog level 317. A non-null value of any other
                // type makes the cast throw.
                val nextLevel = x as LevelItem?

                levelPresenter.grantRetry(nextLevel
                    ?: LevelCatalog.createLevel(317))

            }
            1 -> {
                val throwable = x as Throwable
                (levelPresenter.view() as ScreenView).handleError(throwable)
            }
            2 -> {
                val throwable = x as Throwable
                (levelPresenter.view() as ScreenView).handleError(throwable)
                (levelPresenter.view() as DexterityLevel17Fragment_13).isBusy = false
            }
            3 -> {
                val throwable = x as Throwable
                (levelPresenter.view() as DexterityLevel17Fragment_13).isBusy = false
                (levelPresenter.view() as ScreenView).handleError(throwable)

            }
            4 -> {
                val throwable = x as Throwable

                (levelPresenter.view() as ScreenView).handleError(throwable)

            }
            5 -> {
                val throwable = x as Throwable

                (levelPresenter.view() as ScreenView).handleError(throwable)

            }
            else -> {
                val nextLevel = x as LevelItem?

                levelPresenter.submitAttempt(nextLevel
                    ?: LevelCatalog.createLevel(LevelCatalog.getNextLevel(4, 317)))

            }
        }
        // Returns Unit from every branch, so the Any? result never carries data.
        return Unit
    }
}
