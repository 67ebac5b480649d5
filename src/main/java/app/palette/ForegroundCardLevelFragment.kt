/*
 * Runs a grid level whose cards are plain colored tiles. WeightedCardSetGenerator supplies the
 * colors, and updateGrid paints them and wires taps. Each tap reports the card's background color
 * and id to the GridTapLevel presenter. The presenter calls back removeCard, shakeMatchingCards
 * and the other CardGridView methods to animate the outcome.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.CardGridView
import app.game.colorcoordination.GridTapLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class ForegroundCardLevelFragment : BaseGridLayoutLevelFragment<GridTapLevel>(), CardGridView, View.OnClickListener
{
    override fun getLevelId(): Int {

        return 828
    }


    // Pulses each visible child that isCardTarget accepts, meaning its background is the color in
    // value or its id is cardId; hidden cards stay still.
    override fun shakeMatchingCards(value: Int, extra: Int, cardId: Int) {
        for (i in 0 until gridLayout.getChildCount()) {
            val child = gridLayout.getChildAt(i)
            if (isCardTarget(value, extra, cardId, child))
            {
                if (child.getVisibility() == View.VISIBLE)
                {
                    animateInfiniteNormalPulse(child)
                }

            }
        }
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.select_top_card)
    }

    // Every child with that id loses its click listener before the zoom-out starts, so it cannot
    // be tapped again while it animates away.
    override fun removeCard(id: Int) {

        for (i in 0 until gridLayout.getChildCount()) {
            if (gridLayout.getChildAt(i).getId() == id) {
                gridLayout.getChildAt(i).setOnClickListener(null)

                animateZoomOut(gridLayout.getChildAt(i), 230)
            }
        }
    }

    // Reattaches this fragment as listener on each refresh, which restores taps on cards that
    // removeCard detached; choises needs an IntPair for every grid child.
    override fun updateGrid(width: Int, height: Int, choises: List<*>) {
        super.updateGrid(width, height, choises)
        for (i in 0 until gridLayout.getChildCount()) {
            val view = gridLayout.getChildAt(i) as RCardView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setCardBackgroundColor((choises.get(i) as IntPair<Int, Int>).second)
        }
    }

    override fun layoutCards(rows: Int, columns: Int) {
        val margin = DimensionUtils.dp(12f)
        GridLayoutHelper.configure(gridLayout, rows, columns, margin)
        val elevation = DimensionUtils.dp(2f).toFloat()
        val radius = DimensionUtils.dp(5f).toFloat()
        val count = rows * columns
        for (i in 0 until count) {
            val card = RCardView(gridLayout.getContext())
            card.layoutParams = GridLayoutHelper.cardLayoutParams(margin)
            card.id = View.generateViewId()
            card.setClickable(true)
            card.cardElevation = elevation
            card.radius = radius
            // Each card also gets the base class's selectableBackground as its foreground
            // drawable.
            card.foreground = selectableBackground
            gridLayout.addView(card)
        }
    }

    override fun showInstruction() {
        animateAskText(R.string.tunneling_tutorial3)
    }

    override fun isCardTarget(color: Int, extra: Int, cardId: Int, child: View): Boolean {
        val cardView = child as RCardView

        return cardView.backgroundColor == color || cardView.id == cardId
    }

    override fun injectDependencies() {
        presenter = GridTapLevel(gameState, levelRepo,
                scoreTracker, timerSource, hintManager, timeSource,
                progressTracker, adManager, WeightedCardSetGenerator())
    }


    // A tap is identified by background color rather than by text, with extra 0 and the view id.
    override fun onClick(view: View) {
        presenter.onTileTapped((view as RCardView).backgroundColor, 0, view.getId())
    }
}
