/*
 * Runs a pair-shuffle level on top of CardGridLevelFragment. The PairShuffleLevel presenter gets
 * its data from ShuffledResourceProvider, and targets are matched by color or by id. revealCards
 * hides, at random, one non-target card and a second visible card of the same color.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.PairShuffleLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView

class MatchCardLevelFragment : CardGridLevelFragment<PairShuffleLevel>(), View.OnClickListener
{
    override fun getLevelId(): Int {

        return 829
    }


    // A nonzero color is matched against an RCardView's background. Color 0, or a child that is
    // not an RCardView, falls back to matching the id.
    override fun isCardTarget(color: Int, extra: Int, cardId: Int, child: View): Boolean {
        if (color != 0 && child is RCardView)
        {
            return child.backgroundColor == color
        }
        else
        {
            return child.id == cardId
        }
    }

    override fun injectDependencies() {
        presenter = PairShuffleLevel(gameState, levelRepo,
                scoreTracker, timerSource, hintManager, timeSource,
                progressTracker, adManager, ShuffledResourceProvider(
        ))
    }

    // Children are visited in random order. The first visible non-target card is hidden, then the
    // next visible card visited with the same background color is hidden and the loop stops. At most two
    // cards are hidden.
    override fun revealCards(value: Int, extra: Int, cardId: Int, correct: Boolean) {
        var revealValue = 0
        for (i in (0 until gridLayout.getChildCount()).shuffled()) {
            if (revealValue == 0)
            {
                val child = gridLayout.getChildAt(i)
                if (!isCardTarget(value, extra, cardId, child) && gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    val rCardView = gridLayout.getChildAt(i) as RCardView
                    revealValue = rCardView.backgroundColor
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                }
            }
            else
            {
                // This branch does not check isCardTarget, so the second hidden card only needs
                // the same color and to be visible.
                val rCardView = gridLayout.getChildAt(i) as RCardView
                if (rCardView.backgroundColor == revealValue && rCardView.visibility == View.VISIBLE)
                {
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                    break
                }
            }
        }

    }

    // The tutorial text starts only after the base setup has finished.
    override fun onCreatedViewSuccessfully(firstRouting: Boolean) {
        super.onCreatedViewSuccessfully(firstRouting)
        animateAskText(R.string.destructive_pairs_tutorial3)
    }
}
