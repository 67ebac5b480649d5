/*
 * Runs a grid level in which the player taps the cells that show animals. The generator fills the
 * grid with image ids, setValues shows them and hides the cells whose id is 0, and each tap goes
 * to the presenter with the tapped cell's image and id. The fragment remembers the last tapped
 * view, so animateOut can remove that exact cell.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel1Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel1View
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel37PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel37Fragment : BaseGridLayoutLevelFragment<AttentionToDetailsLevel1Presenter>(), AttentionToDetailsLevel1View {

    override fun getLevelId(): Int         = 137

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel37PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel37GeneratorImpl())
    }

    override fun isViewMatched(view: View, position: Int, itemId: Int, viewId: Int) = (view as SquareImageView).getBackgroundImage() == itemId || view.id == viewId

    /**
     * Set on every tap and never cleared here, so once any cell has been tapped, animateOut always
     * targets that view.
     */
    private var lastViewClicked: View? = null
    override fun onClick(view: View?) {
        lastViewClicked = view
        presenter.onItemClicked(0, (view as SquareImageView).getBackgroundImage(), view.id)
    }

    override fun setValues(values: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(values, rows, columns)
        for (i in 0..gridLayout.childCount - 1) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this)
            // The image is set even when the id is 0, but the visibility check below hides that
            // cell.
            view.setImageResource(values[i].second)
            val itemId = values[i].second
            // A value of 0 marks an empty cell
            if (itemId == 0) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The flag is ignored, and the prompt asking the player to tap animals is always shown.
     */
    override fun setAskTitle(showTitle: Boolean) {
        setAskTitle(R.string.tap_animals)
    }

    /**
     * Builds rows × columns square cells with 10 dp spacing, each with its own generated id, which
     * the fallback in animateOut uses for matching.
     */
    override fun generateViews(rows: Int, columns: Int) {
        val px = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, px)
        val total = columns * rows
        for (k in 0..total - 1) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(px)
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = rippleDrawable

            gridLayout.addView(view)
        }
    }

    override fun animateOut(viewId: Int) {
        lastViewClicked?.let {
            // The click listener is removed before the 230 ms zoom-out, so the cell cannot be
            // tapped again while it disappears.
            it.setOnClickListener(null)
            animateZoomOut(it, 230)
        } ?: run {
            for (i in 0..gridLayout.childCount - 1) {
                if (gridLayout.getChildAt(i).id == viewId) {
                    gridLayout.getChildAt(i).setOnClickListener(null)
                    animateZoomOut(gridLayout.getChildAt(i), 230)
                }
            }
        }
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_image)
}
