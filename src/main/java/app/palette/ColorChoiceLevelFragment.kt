/*
 * Runs level 836, where the player picks a color from a grid of RCardView tiles. ClickGridLevel,
 * fed by ImagePairGenerator, drives the level and calls updateGrid with the choices. updateGrid
 * rebuilds the grid when its shape changes and then recolors every card. A tap sends the card's
 * color and id to the presenter, and isCardTarget matches cards by that same background color.
 */
package app.palette
import net.selvovex.smarter.R

import android.view.View
import app.game.levels.LevelDataSource
import app.game.levels2.ClickGridLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.memory.levels.BaseChoiceLevelFragment
import app.memory.levels.ColorLevelGenerator
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.RCardView

class ColorChoiceLevelFragment : BaseChoiceLevelFragment() {
    override fun getLevelId(): Int {
        return 836
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.select_the_color_1)
    }

    override fun onLevelFailed() {
        clearAnimations()
        animateAskText(R.string.different_level_ability)
    }

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        // The grid is rebuilt only when the column count or the number of cards differs, so a new
        // round of the same shape reuses the existing cards. The loop below reads choises[i] for
        // every child, so choises must hold at least as many entries as the grid has cards.
        if (gridLayout!!.columnCount != columns || gridLayout!!.childCount != choises.size) {
            layoutCards(columns, rows)
        }
        for (i in 0 until gridLayout!!.childCount) {
            val cardView = gridLayout!!.getChildAt(i) as RCardView
            cardView.setCardBackgroundColor(choises[i].second)
            cardView.visibility = View.VISIBLE
        }
    }

    override fun layoutCards(columns: Int, rows: Int) {
        val cardSize: Int
        val radius: Float
        val elevation: Float
        // A single-cell grid gets one large 80dp card; any other shape, for example 3 columns by 2
        // rows, gets six 10dp cards with the same radius and elevation.
        if (columns == 1 && rows == 1) {
            cardSize = DimensionUtils.dpToPx(80f)
            radius = DimensionUtils.dpToPx(8f).toFloat()
            elevation = DimensionUtils.dpToPx(3f).toFloat()
        } else {
            cardSize = DimensionUtils.dpToPx(10f)
            radius = DimensionUtils.dpToPx(8f).toFloat()
            elevation = DimensionUtils.dpToPx(3f).toFloat()
        }
        GridLayoutHelper.configureGrid(gridLayout!!, columns, rows, cardSize)
        for (i in 0 until columns * rows) {
            val card = RCardView(gridLayout!!.context)
            card.setRadius(radius)
            card.cardElevation = elevation
            card.layoutParams = GridLayoutHelper.createCardLayoutParams(cardSize)
            // A generated id gives each card a distinct value to send along with its tap in
            // onClick.
            card.id = View.generateViewId()
            card.setOnClickListener(this)
            card.isClickable = true
            card.foreground = selectableBackground
            gridLayout!!.addView(card)
        }
    }

    override fun isCardTarget(correctAnswer: Int, gridColor: Int, correctViewId: Int, view: View): Boolean {
        return (view as RCardView).backgroundColor == gridColor
    }

    override fun injectDependencies() {
        presenter = ClickGridLevel(this.gameState, this.levelRepo, this.scoreTracker, this.timerSource, this.hintManager, this.timeSource, this.progressTracker, this.adManager,
                ImagePairGenerator())
    }

    override fun createChoiceGenerator(): LevelDataSource {
        return ColorLevelGenerator()
    }

    override fun onClick(v: View) {
        // Any error here, including a failed cast for a view that is not an RCardView, is
        // swallowed, so a bad tap is simply ignored.
        try {
            val color = (v as RCardView).backgroundColor
            presenter.onTileTapped(0, color, v.getId())
        } catch (ignored: Throwable) {
        }
    }

    override fun onLevelCompleted() {
        clearAnimations()
        animateAskText(R.string.keep_it_up)
    }
}
