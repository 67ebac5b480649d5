/*
 * Runs the same kind of tile grid as SquareGridFragmentA, but with a GridTapLevel presenter fed by
 * IconSequence, a borderless tile background and its own layout resource. The class is open, but
 * its grid, click, matching and layout members are final. A subclass can change only the presenter
 * setup, level id, default text and ask title.
 */
package app.levels2

import android.view.View
import app.accuracy.GridTapLevel
import app.accuracy.SpeedControl
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

open class SquareGridFragmentB : BaseGridLayoutLevelFragment<GridTapLevel>(), SpeedControl, View.OnClickListener {
    final override fun isCardTarget(cardId: Int, width: Int, gridColumnId: Int, it: View): Boolean {
        // A view matches when its backgroundImage equals width or its id equals gridColumnId. A
        // view that is not a SquareImageView makes the cast throw.
        return ((it as SquareImageView).backgroundImage == width
                || it.id == gridColumnId)
    }

    final override fun onClick(view: View) {
        presenter.onTileTapped(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun injectDependencies() {
        presenter = GridTapLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                IconSequence()
        )
    }

    override fun getLevelId() = 25

    /**
     * Renamed so the generated getter does not clash with the getDefaultText override below.
     */
    @get:JvmName("defaultTextValue") val defaultText: String
        get() = StringResources.getString(2131820907)
    override fun getDefaultText(): String = defaultText

    final override fun setSpeed(sound: Int) {
        for (i in 0 until gridLayout.childCount) {
            // Each child whose id equals sound loses its click listener and zooms out over 230.
            if (gridLayout.getChildAt(i).id == sound) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230)
            }
        }

    }

    final override fun updateGrid(gridRows: Int, gridColumns: Int, choises: List<*>) {
        super.updateGrid(gridRows, gridColumns, choises)

        // choises needs at least one pair per child, each pair holding a drawable resource id as
        // its second value; otherwise the index lookup or the cast throws.
        for (i in 0 until gridLayout.childCount) {
            (gridLayout.getChildAt(i) as SquareImageView).visibility = View.VISIBLE
            (gridLayout.getChildAt(i) as SquareImageView).setOnClickListener(this)
            (gridLayout.getChildAt(i) as SquareImageView).setImageResource((choises[i] as IntPair<Int, Int>).second)
        }
    }

    final override fun layoutCards(availableRows: Int, availableColumns: Int) {
        val cardSpacing = DimensionUtils.dpToPx(10.0f)
        GridLayoutHelper.setupGrid(gridLayout, availableRows, availableColumns, cardSpacing)
        // For example, 3 rows and 4 columns make 12 cards, each with a freshly generated view id.
        val howMuch = availableRows * availableColumns
        (0 until howMuch).forEach { _ ->
            val cardImageView = SquareImageView(gridLayout.context)
            cardImageView.layoutParams = GridLayoutHelper.createLayoutParams(cardSpacing)
            cardImageView.id = View.generateViewId()
            cardImageView.isClickable = true
            cardImageView.background = selectableBorderlessBackground
            gridLayout.addView(cardImageView)
        }
    }

    final override fun getLayoutResId() = 2131492937

    override fun setAskTitle() {
        animateAskText(2131820598)
    }

}
