/*
 * Shows a grid of colored cards for a multiplayer memory level. Each choice is a pair whose first
 * value is the card color, and a color of 0 hides the card while keeping its place. A tap sends
 * the card's color and view id to the presenter through MemoryLevelContract.checkStep.
 * matchesIndex finds a card by that same color or id.
 */
package app.level.ui

import android.view.View
import app.cardlist.LevelCallbackTask
import app.levels.multiplayer.MemoryLevelContract
import app.levels.multiplayer.BaseMultiplayerLevelPresenter as MultiplayerLevelPresenter
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

abstract class MultiplayerCardLevelFragment<T : MultiplayerLevelPresenter> :
    MultiplayerBaseGridLayoutLevelFragment<T>(), View.OnClickListener {

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
    }

    /**
     * choises must hold at least as many entries as the grid has children, since every child is
     * indexed into it.
     */
    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)
        for (i in 0 until gridLayout.childCount) {
            val rCardView = gridLayout.getChildAt(i) as RCardView
            rCardView.setCardBackgroundColor((choises[i] as IntPair<Int, Int>).first)
            rCardView.foreground = getSelectableBackground()
            if ((choises[i] as IntPair<Int, Int>).first != 0) {
                rCardView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the cards around it
                // do not move.
                rCardView.visibility = View.INVISIBLE
            }
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.fragment_card_multiplayer_level

    /**
     * The presenter must implement MemoryLevelContract, or this cast throws.
     */
    override fun onClick(v: View) {
        val presenter = presenter as MultiplayerLevelPresenter
        val rCardView = v as RCardView
        (presenter as MemoryLevelContract).checkStep(rCardView.backgroundColor, 0, rCardView.id)
    }

    override val defaultText: String
        get() = StringResources.getString(R.string.multiplayer_card_level_default_text)

    /**
     * The grid slides out to the left and back in from the right, 200 ms each way.
     * LevelCallbackTask is handed the new rows, columns and choices.
     */
    override fun animateGridChange(rows: Int, columns: Int, choises: List<*>) {
        animateOutToLeftInFromRight(
            LevelCallbackTask(this, choises, rows, columns, 3),
            gridLayout, gridLayout, 200L, 200L
        )
    }

    /**
     * When index is 0, the rows argument is compared with the card's background color, and a view
     * that is not an RCardView never matches. Any other index is compared with the view id.
     */
    override fun matchesIndex(rows: Int, columns: Int, index: Int, targetCard: View): Boolean {
        return if (index == 0) {
            (targetCard as? RCardView)?.backgroundColor == rows
        } else {
            targetCard.id == index
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
