/*
 * Connects a ShuffledGridLevel presenter, built with a MenuItemProvider and a last argument of 0,
 * to the card-grid screen as a timed level with mode 1.
 */
package app.palette
import net.selvovex.smarter.R

import android.view.View
import app.game.colorcoordination.GridLevelView
import app.game.colorcoordination.ShuffledGridLevel
import app.level.ui.CardGridLevelFragment

class TileLevelFragment : CardGridLevelFragment<ShuffledGridLevel>(), GridLevelView,
    View.OnClickListener {

    override fun getLevelId() = 811

    override fun pulseRandomCards(row: Int, position: Int, itemNumber: Int, correct: Boolean) {

    }

    override fun injectDependencies() {
        presenter = ShuffledGridLevel(gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager, MenuItemProvider(), 0).apply {
            isTimed = true
            mode = 1
        }
    }

    /**
     * Animates in the correct or wrong instruction text, depending on the flag the presenter
     * passes.
     */
    override fun showEmptyState(correct: Boolean) {
        if (correct) {
            animateAskText(R.string.question_instruction_correct)
        } else {
            animateAskText(R.string.question_instruction_wrong)
        }
    }
}
