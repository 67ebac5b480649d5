/*
 * Shows a tile grid run by a GridRecallLevel presenter that is fed by a SequenceLevelProvider.
 * layoutCards creates one clickable SquareImageView per cell, updateGrid fills each one with an
 * image from the choices, and onClick forwards each tap to the presenter. setSpeed retires the
 * tile with a given view id, and isCardTarget tests a view against a card value or an id.
 */
package app.levels2

import android.view.View
import app.accuracy.GridRecallLevel
import app.accuracy.SpeedControlAlt
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class SquareGridFragmentA : BaseGridLayoutLevelFragment<GridRecallLevel>(), SpeedControlAlt, View.OnClickListener {
    override fun isCardTarget(cardId: Int, width: Int, gridColumnId: Int, it: View): Boolean {
        // A view matches when its backgroundImage equals width or its id equals gridColumnId. The
        // view must be a SquareImageView or the cast throws.
        return ((it as SquareImageView).backgroundImage == width
                || it.id == gridColumnId)
    }

    override fun onClick(view: View) {
        presenter.onTileTapped(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun injectDependencies() {
        presenter = GridRecallLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                SequenceLevelProvider()
        )
    }

    override fun getLevelId() = 24

    /**
     * The JVM getter is renamed because the getter that a property named defaultText generates
     * would otherwise clash with the getDefaultText override below.
     */
    @get:JvmName("defaultTextValue") val defaultText: String
        get() = StringResources.getString(2131820923)
    override fun getDefaultText(): String = defaultText

    override fun setSpeed(brightness: Int) {
        for (i in 0 until gridLayout.childCount) {
            // The matching tile stops taking taps before it zooms out over 230, so it cannot be
            // tapped again while it leaves.
            if (gridLayout.getChildAt(i).id == brightness) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230)
            }
        }

    }

    override fun updateGrid(gridRows: Int, gridColumns: Int, choises: List<*>) {
        super.updateGrid(gridRows, gridColumns, choises)

        // choises needs at least as many entries as the grid has children, each a pair whose
        // second value is a drawable resource id; otherwise the index lookup or the cast throws.
        for (i in 0 until gridLayout.childCount) {
            (gridLayout.getChildAt(i) as SquareImageView).visibility = View.VISIBLE
            (gridLayout.getChildAt(i) as SquareImageView).setOnClickListener(this)
            (gridLayout.getChildAt(i) as SquareImageView).setImageResource((choises[i] as IntPair<Int, Int>).second)
        }
    }

    override fun layoutCards(availableRows: Int, availableColumns: Int) {
        val cardSpacing = DimensionUtils.dpToPx(10.0f)
        GridLayoutHelper.setupGrid(gridLayout, availableRows, availableColumns, cardSpacing)
        // One card is made per cell, e.g. 4 rows and 7 columns give 28 cards. Each card gets a
        // fresh generated id, which onClick passes on and setSpeed matches against.
        val howMuch = availableRows * availableColumns
        (0 until howMuch).forEach { _ ->
            val cardImageView = SquareImageView(gridLayout.context)
            cardImageView.layoutParams = GridLayoutHelper.createLayoutParams(cardSpacing)
            cardImageView.id = View.generateViewId()
            cardImageView.isClickable = true
            cardImageView.background = selectableBackground
            gridLayout.addView(cardImageView)
        }
    }

    override fun setAskTitle() {
        animateAskText(2131820591)
    }

}
