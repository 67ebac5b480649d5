/*
 * Shared base for card-grid levels run by a ShuffleGridLevelPresenter. injectDependencies builds
 * the presenter from the inherited game services plus the data source each subclass returns from
 * getChoiceProvider, then marks it running and timed with mode 0.
 */
package app.palette

import android.view.View
import net.selvovex.presenters.game.base.BaseLevelView
import app.game.colorcoordination.ShuffleGridLevelPresenter
import app.game.levels.LevelDataSource
import app.level.ui.CardGridLevelFragment

abstract class BaseLevelFragment2 : CardGridLevelFragment<ShuffleGridLevelPresenter>(), BaseLevelView, View.OnClickListener {

    abstract fun getChoiceProvider(): LevelDataSource

    override fun injectDependencies() {
        presenter = ShuffleGridLevelPresenter(gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager, getChoiceProvider()).apply {
            isRunning = true
            isTimed = true
            mode = 0
        }
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }
}
