/*
 * Runs a grid level with id 10. Its GridTapLevel presenter is put in mode 1 and takes drawables
 * from a DrawableSequenceProvider. updateGrid shows each SquareImageView card with the drawable in
 * its pair's second value. A tap sends the card's backgroundImage and id to the presenter.
 * setSpeed removes every card whose id matches: it clears the card's click listener and zooms the
 * card out.
 */
package app.levels2

import android.view.View
import app.accuracy.GridTapLevel
import app.accuracy.SpeedControl
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class SquareGridLevelFragment : BaseGridLayoutLevelFragment<GridTapLevel>(), SpeedControl, View.OnClickListener {

    override fun getLayoutResId(): Int = R.layout.fragment_level_10

    override fun getLevelId(): Int = 10

    override fun injectDependencies() {
        presenter = GridTapLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DrawableSequenceProvider())
        // The mode is set right after construction, before this fragment hands the presenter any
        // other call.
        presenter.mode = 1
    }

    override fun setAskTitle() {
        animateAskText(R.string.tip_clear)
    }

    override fun getDefaultText(): String = StringResources.getString(R.string.smallsquare)

    override fun updateGrid(rows: Int, columns: Int, choices: List<*>) {
        // The base update runs first; choices are then read by child index, so each card needs a
        // matching entry.
        super.updateGrid(rows, columns, choices)
        for (i in 0 until gridLayout.childCount) {
            // The cast holds because layoutCards adds only SquareImageView children.
            val card = gridLayout.getChildAt(i) as SquareImageView
            card.visibility = View.VISIBLE
            card.setOnClickListener(this)
            card.setImageResource((choices[i] as RPairDouble<Int, Int>).second)
        }
    }

    override fun setSpeed(id: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == id) {
                // The listener is cleared before the 230 zoom-out starts, so a vanishing card
                // cannot report a second tap.
                gridLayout.getChildAt(i).setOnClickListener(null)
                val card = gridLayout.getChildAt(i)
                animateZoomOut(card, 230)
            }
        }
    }

    override fun onClick(v: View) {
        val card = v as SquareImageView
        // The first argument is always 0; the card's image value and id identify the tap.
        presenter.onTileTapped(0, card.backgroundImage, card.id)
    }

    override fun isCardTarget(attempts: Int, rewardInDollars: Int, targetPackage: Int, view: View): Boolean {
        val castFromTarget = view as SquareImageView
        // A card matches on either its backgroundImage equal to rewardInDollars or its id equal to
        // targetPackage.
        return castFromTarget.backgroundImage == rewardInDollars || castFromTarget.id == targetPackage
    }

    override fun layoutCards(rows: Int, columns: Int) {
        // 10 dp in pixels, shared by the grid configuration and by every card's layout params.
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
