/*
 * Runs a tap-to-remove image grid level with five columns. layoutCards creates one clickable
 * SquareImageView per cell, and updateGrid shows each card with the drawable in its pair's second
 * value. A tap sends the card's backgroundImage and id to the TapGridLevel presenter. When the
 * presenter calls hideTileById, the matching card loses its click listener and zooms out.
 */
package app.levels2

import android.view.View
import app.game.grid.GridLevelView2
import app.game.grid.TapGridLevel
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.entities.levels.RPairDouble
// The grid source of level 50 (the creator's AccuracyLevel50Fragment builds its presenter with it).
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel50GeneratorImpl
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class ImageGridLevelFragment : BaseGridLayoutLevelFragment<TapGridLevel>(), GridLevelView2, View.OnClickListener {

    override fun getColumns(): Int = 5

    override fun getLevelId(): Int = 50

    override fun injectDependencies() {
        presenter = TapGridLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AccuracyLevel50GeneratorImpl())
    }

    override fun getDefaultText(): String = StringResources.getString(R.string.removeimages)

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        animateAskText(R.string.squares_right_click)
    }

    override fun updateGrid(rows: Int, columns: Int, choices: List<*>) {
        super.updateGrid(rows, columns, choices)
        // Runs after the base update; choices are read by child index, so each card needs a
        // matching entry.
        for (i in 0 until gridLayout.childCount) {
            // The cast holds because layoutCards adds only SquareImageView children.
            val card = gridLayout.getChildAt(i) as SquareImageView
            card.visibility = View.VISIBLE
            card.setOnClickListener(this)
            card.setImageResource((choices[i] as RPairDouble<Int, Int>).second)
        }
    }

    override fun hideTileById(id: Int) {
        for (i in 0 until gridLayout.childCount) {
            // The loop does not stop at the first match, so every card with this id is removed.
            if (gridLayout.getChildAt(i).id == id) {
                // The listener is cleared before the 230 zoom-out starts, so the card cannot be
                // tapped again while it animates.
                gridLayout.getChildAt(i).setOnClickListener(null)
                val card = gridLayout.getChildAt(i)
                animateZoomOut(card, 230)
            }
        }
    }

    override fun onClick(v: View) {
        val card = v as SquareImageView
        // The first argument is always 0; the card's image value and id carry the tap.
        presenter.onTileTapped(0, card.backgroundImage, card.id)
    }

    override fun isCardTarget(attempts: Int, rewardInDollars: Int, targetPackage: Int, view: View): Boolean {
        val castFromTarget = view as SquareImageView
        // A card is a target when its backgroundImage equals rewardInDollars or its id equals
        // targetPackage; either match is enough.
        return castFromTarget.backgroundImage == rewardInDollars || castFromTarget.id == targetPackage
    }

    override fun layoutCards(rows: Int, columns: Int) {
        // 10 dp in pixels, used both for the grid configuration and for each card's layout params.
        val height = DimensionUtils.dpToPx(10f)

        GridLayoutHelper.configure(gridLayout, rows, columns, height)

        for (i in 0 until rows * columns) {
            val card = SquareImageView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.createLayoutParams(height)
            card.id = View.generateViewId()
            card.isClickable = true
            card.background = getSelectableBorderlessBackground()
            gridLayout.addView(card)
        }
    }
}
