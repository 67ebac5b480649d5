/*
 * Runs level 817, a card grid driven by PairShuffleLevel with a ShuffledResourcePalette, where the
 * player is asked to remove a color. Its revealCards hint hides two visible cards that share one
 * color, using isCardTarget to keep the correct card on screen.
 */
package app.palette
import net.selvovex.smarter.R

import android.view.View
import app.game.colorcoordination.PairShuffleLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.business.customviews.RCardView

class CardHideAltLevelFragment : CardGridLevelFragment<PairShuffleLevel>(), View.OnClickListener {
    override fun getLevelId(): Int {
        return 817
    }

    /**
     * With a nonzero correctAnswer a card is judged by color, so an RCardView painted with
     * correctAnswer matches; when correctAnswer is 0, or the view is not an RCardView, only a view
     * whose id equals correctViewId matches.
     */
    override fun isCardTarget(correctAnswer: Int, gridCorrectColor: Int, correctViewId: Int, view: View): Boolean {
        return if (correctAnswer != 0 && view is RCardView) view.backgroundColor == correctAnswer else view.id == correctViewId
    }

    override fun injectDependencies() {
        presenter = PairShuffleLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            ShuffledResourcePalette()
        )
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        animateAskText(R.string.remove_a_color)
    }

    override fun revealCards(correctAnswer: Int, gridCorrectColor: Int, correctViewId: Int, randomOnly: Boolean) {
        val childCount = gridLayout!!.childCount
        // 0 marks that no color has been picked yet; once a color is set, the loop only looks for
        // one more visible card of that color.
        var colorToRemove = 0
        val indices = (0 until childCount).shuffled()
        for (i in indices) {
            if (colorToRemove == 0) {
                if (!isCardTarget(correctAnswer, gridCorrectColor, correctViewId, gridLayout!!.getChildAt(i)) && gridLayout!!.getChildAt(i).visibility == View.VISIBLE) {
                    colorToRemove = (gridLayout!!.getChildAt(i) as RCardView).backgroundColor
                    gridLayout!!.getChildAt(i).visibility = View.INVISIBLE
                }
            } else if ((gridLayout!!.getChildAt(i) as RCardView).backgroundColor == colorToRemove && gridLayout!!.getChildAt(i).visibility == View.VISIBLE) {
                gridLayout!!.getChildAt(i).visibility = View.INVISIBLE
                break
            }
        }
    }
}
