/*
 * Grid level fragment in which each tap turns a tile to the next image in one of two fixed
 * four-image cycles, with a short rotate animation, and reports the old and new images to a
 * PairMatchLevel presenter. The presenter draws its grid contents from an ImageChoiceProvider, and
 * updateGrid shows each choice's drawable on the tile at the same index. isExcludedImage names,
 * for each type, the two images that the provider removes for that type.
 */
package multitasking

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation
import app.game.base2.LevelView
import app.game.levels3.PairMatchLevel
import net.selvovex.smarter.R
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class RotatingSquareLevelFragment : BaseGridLayoutLevelFragment<PairMatchLevel>(), LevelView, View.OnClickListener {
    private var lastClickedView: View? = null

    override fun getLevelId(): Int  = 213

    override fun animateAskText(type: Int) {
        // Types 1, 2 and 3 map to the press3, press1 and press2 prompts; any other type gets the
        // accurate-view prompt.
        super.animateAskText(when(type) {
            1 -> R.string.pairs_with_press3
            2 -> R.string.pairs_with_press1
            3 -> R.string.pairs_with_press2
            else -> R.string.pairs_with_accurate_view
        })
    }

    /**
     * Expects choices to have at least as many entries as the grid has children; each tile also
     * gets this fragment as its click listener.
     */
    override fun updateGrid(rows: Int, columns: Int, choices: List<*>) {
        super.updateGrid(rows, columns, choices)
        for(index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index) as SquareImageView
            view.setOnClickListener(this)
            view.setImageResource((choices[index] as IntPair<Int, Int>).second)
            val value = (choices[index] as IntPair<Int, Int>).second
            // A drawable of 0 hides the tile but keeps its cell, so the grid layout does not
            // shift.
            if (value == null || value != 0) {
                view.setVisibility(View.VISIBLE)
            } else {
                view.setVisibility(View.INVISIBLE)
            }
        }
    }

    override fun layoutCards(rows: Int, columns: Int) {
        val padding = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, padding)
        val totalCells = rows * columns
        for(index in 0 until totalCells) {
            val view = SquareImageView(gridLayout.context)
            view.setLayoutParams(GridLayoutHelper.createCellParams(padding))
            view.setId(View.generateViewId())
            view.setClickable(true)
            view.setBackground(selectableBorderlessBackground)
            gridLayout.addView(view)
        }
    }

    override fun isCardTarget(type: Int, second: Int, cardIndex: Int, view: View): Boolean {
        return (view as SquareImageView).let {
            it.getBackgroundImage() == second || it.id == cardIndex
        }
    }

    override fun injectDependencies() {
        // The presenter runs four rounds and rotates on both even and odd pairs.
        presenter = PairMatchLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, ImageChoiceProvider()).apply {
            rotatesForEvenPairs = true
            rotatesForOddPairs = true
            roundCount = 4
        }
    }

    /** Whether the image is one of the two images left out of the choices for the given type */
    fun isExcludedImage(type: Int, imageRes: Int): Boolean {
        return when(type) {
            1 -> imageRes == R.drawable.ic_square_bold || imageRes == R.drawable.ic_data_exchange
            2 -> imageRes == R.drawable.ic_cloud_filled || imageRes == R.drawable.ic_circle_bold
            3 -> imageRes == R.drawable.ic_circle_thin || imageRes == R.drawable.ic_circle_thick
            else -> imageRes == R.drawable.ic_square_thick || imageRes == R.drawable.ic_square_thin
        }
    }

    override fun onClick(view: View?) {
        lastClickedView = view
        (view as SquareImageView).let { imageView ->
            val oldValue = imageView.getBackgroundImage()
            // Taps cycle through data_exchange, circle_thick, cloud_filled, square_thick and back
            // (cloud_filled falls to else), and through circle_bold, square_thin, square_bold,
            // circle_thin and back, so a tile stays within its provider group; any other value,
            // including 0, becomes square_thick.
            val newValue = when(oldValue) {
                R.drawable.ic_data_exchange -> R.drawable.ic_circle_thick
                R.drawable.ic_circle_bold -> R.drawable.ic_square_thin
                R.drawable.ic_circle_thick -> R.drawable.ic_cloud_filled
                R.drawable.ic_square_thin -> R.drawable.ic_square_bold
                R.drawable.ic_square_thick -> R.drawable.ic_data_exchange
                R.drawable.ic_circle_thin -> R.drawable.ic_circle_bold
                R.drawable.ic_square_bold -> R.drawable.ic_circle_thin
                else -> R.drawable.ic_square_thick
            }

            imageView.setImageResource(newValue)

            // Rotates from -90 to 0 degrees about the tile's centre over 190 ms, with an
            // anticipate curve that first swings back.
            val animation = RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.interpolator = AnticipateInterpolator()
            animation.duration = 190
            imageView.startAnimation(animation)
            presenter.onTileTapped(oldValue, newValue, imageView.id)
        }
    }
}
