/*
 * A grid level fragment whose presenter is a ShuffledGridLevel; pulseRandomCards animates a random
 * share of the visible cards that match none of the given targets.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.GridLevelView
import app.game.colorcoordination.ShuffledGridLevel
import app.game.ui.ViewRunnable
import app.level.ui.CardGridLevelFragment

open class GridFragment : CardGridLevelFragment<ShuffledGridLevel>(), GridLevelView, View.OnClickListener {

    override fun getLayoutId(): Int {
        return 826
    }

    override fun injectDependencies() {
        setPresenter(ShuffledGridLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, AccuracySquareHost(), 1))
        presenter.columns = 1
    }

    /**
     * The visible flag is not read; every call animates the same ask text.
     */
    override fun showEmptyState(visible: Boolean) {
        animateAskText(2131820766)
    }

    final override fun pulseRandomCards(primaryTarget: Int, secondaryTarget: Int, tertiaryTarget: Int, randomOnly: Boolean) {
        // With 40 children, randomOnly gives a limit of 20 cards, otherwise 10.
        val halfCount = if (randomOnly) gridLayout.childCount / 2 else gridLayout.childCount / 4
        var count = 0
        // Children are visited in random order, and only visible cards matching none of the three
        // targets count toward the limit.
        for (index in (0 until gridLayout.childCount).shuffled()) {
            if (count >= halfCount) return
            if (gridLayout.getChildAt(index).visibility == View.VISIBLE &&
                !isCardTarget(primaryTarget, 0, 0, gridLayout.getChildAt(index)) &&
                !isCardTarget(secondaryTarget, 0, 0, gridLayout.getChildAt(index)) &&
                !isCardTarget(tertiaryTarget, 0, 0, gridLayout.getChildAt(index))
            ) {
                // post defers the runnable to the card's UI thread queue instead of running it
                // here.
                count++
                gridLayout.getChildAt(index).post(ViewRunnable(this, index, 4))
            }
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
