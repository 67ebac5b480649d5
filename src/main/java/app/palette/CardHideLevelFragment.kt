/*
 * Runs level 814, a card grid with the remove-a-color prompt, backed by a PairShuffleLevel that
 * gets a ShuffledSwatchProvider, an extra 0 argument and mode 1. When revealCards is called it
 * walks the cards in random order, hides one visible card that is not the target, and then hides
 * one more visible card of the same color.
 */
package app.palette
import net.selvovex.smarter.R

import android.view.View
import app.game.colorcoordination.PairShuffleLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.business.customviews.RCardView

class CardHideLevelFragment : CardGridLevelFragment<PairShuffleLevel>(), View.OnClickListener {
    override fun getLevelId(): Int {
        return 814
    }

    override fun isCardTarget(correctAnswer: Int, gridCorrectColor: Int, correctViewId: Int, view: View): Boolean {
        return if (correctAnswer != 0 && view is RCardView) view.backgroundColor == correctAnswer else view.id == correctViewId
    }

    override fun injectDependencies() {
        val levelPresenter = PairShuffleLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            ShuffledSwatchProvider(),
            0
        )
        // mode is set after construction and before the presenter is stored, so the presenter
        // field never holds this level with its default mode.
        levelPresenter.mode = 1
        presenter = levelPresenter
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        animateAskText(R.string.remove_a_color)
    }

    override fun revealCards(correctAnswer: Int, gridCorrectColor: Int, correctViewId: Int, randomOnly: Boolean) {
        val childCount = gridLayout!!.childCount
        var colorToRemove = 0
        // Shuffling the indices makes each reveal pick a random eligible card instead of always
        // the first one in the grid.
        val indices = (0 until childCount).shuffled()
        for (i in indices) {
            if (colorToRemove == 0) {
                if (!isCardTarget(correctAnswer, gridCorrectColor, correctViewId, gridLayout!!.getChildAt(i)) && gridLayout!!.getChildAt(i).visibility == View.VISIBLE) {
                    colorToRemove = (gridLayout!!.getChildAt(i) as RCardView).backgroundColor
                    gridLayout!!.getChildAt(i).visibility = View.INVISIBLE
                }
            } else if ((gridLayout!!.getChildAt(i) as RCardView).backgroundColor == colorToRemove && gridLayout!!.getChildAt(i).visibility == View.VISIBLE) {
                gridLayout!!.getChildAt(i).visibility = View.INVISIBLE
                // The break ends the walk after the second card, so each call hides at most two
                // cards.
                break
            }
        }
    }
}
