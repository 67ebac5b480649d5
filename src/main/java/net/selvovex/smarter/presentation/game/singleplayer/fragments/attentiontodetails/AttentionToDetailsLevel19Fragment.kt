/*
 * Shows a 3-round grid of shape images for level 119 and passes taps to the level 19 presenter.
 * generateViews builds columns × rows empty, clickable SquareImageViews. setValues then fills each
 * child in order from the generator's list. A tap reports the view's backgroundImage and id.
 * isViewMatched and animateOut find views and remove them by that same image or id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel17View
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel19Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel19PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel19Fragment : BaseGridLayoutLevelFragment<AttentionToDetailsLevel19Presenter>(), AttentionToDetailsLevel17View {

	override fun getLevelId(): Int = 119

	override fun getTotalRounds(): Int = 3

    override fun onViewInflated() {
        super.onViewInflated()
        setAskTitle(R.string.atd19_ask)
    }

	override fun onClick(v: View?) {
        // The round argument is always passed as 0. The cast relies on generateViews adding only
        // SquareImageViews to this grid.
        presenter.onItemClicked(0, (v as SquareImageView).backgroundImage, v.id)
    }
	
	override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        // Click listeners are attached here, each time values are set. Child i takes
        // choises[i].second as its drawable. A list shorter than the child count throws
        // IndexOutOfBoundsException, and a null second throws on !!.
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setImageResource(choises[i].second!!)
        }
    }
	
	override fun generateViews(columns: Int, rows: Int) {
        // The same 10dp margin goes to both the grid setup and each child's layout params.
        val margin = RMetrics.dpToPx(10f)

        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)

        for (i in 0 until columns * rows) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(margin)
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = rippleDrawable
            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        // Hands AttentionToDetailsLevel19GeneratorImpl to the presenter as the source of each
        // round's grid contents, together with the shared repositories.
        presenter = AttentionToDetailsLevel19PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                AttentionToDetailsLevel19GeneratorImpl())
    }

    override fun isViewMatched(view: View, round: Int, backgroundImage: Int, id: Int): Boolean {
        // A view matches if its image equals backgroundImage or its id equals id. The round is not
        // used.
        return (view as SquareImageView).backgroundImage == backgroundImage || view.id == id
    }

	override fun animateOut(id: Int) {
        for (i in 0 until gridLayout.childCount) {
            // The click listener is cleared before the 230 ms zoom-out, so a view that is leaving
            // can no longer be tapped.
            if (gridLayout.getChildAt(i).id == id) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230L)
            }
        }
    }

    override fun setFailed(round: Int, livesLeft: Int, totalLives: Int) {
        super.setFailed(round, livesLeft, totalLives)
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_shape)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
