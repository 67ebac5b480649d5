/*
 * Runs level 33 on a grid base fragment. generateViews fills the grid with columns times rows
 * square image views, each with a fresh id. setValues then shows the image from each choice. A
 * click passes the view's image and id to the presenter, which is built with a level generator.
 * The presenter can call animateOut to zoom away the view with a matching id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel33Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel33PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel33View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

open class AccuracyLevel33Fragment_37 : BaseGridLayoutLevelFragment<AccuracyLevel33Presenter>(), AccuracyLevel33View {

    override fun injectDependencies() {
        presenter = AccuracyLevel33PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AccuracyLevel37GeneratorImpl())
        // Passes a fixed 1 here rather than a count taken from the presenter.
        presenter.setPauseReadTextRounds(1)
    }

    override fun getLevelId(): Int = 33

    override fun setAskTitle() {
        setAskTitle(R.string.accuracy24_ask)
    }

    /**
     * The colour argument is ignored. A view matches if it shows the given image or has the given
     * id, and either one is enough.
     */
    override fun isViewMatched(view: View, color: Int, image: Int, viewId: Int): Boolean {
        return (view as SquareImageView).backgroundImage == image || view.id == viewId
    }

    override fun onClick(view: View?) {
        // The first argument is always 0. The background image and the view id identify the
        // choice.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    /**
     * Calls super first, then reveals every child and rearms its click listener. choises needs at
     * least childCount entries, or indexing throws. Each entry's second value is the image
     * resource and must be non-null, or the !! throws.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setImageResource(choises[i].second!!)
        }
    }

    /**
     * Removes the click listener before the zoom starts, so a view that is leaving cannot be
     * clicked again. Ids come from generateViewId, so normally one child matches.
     */
    override fun animateOut(viewId: Int) {
        (0 until gridLayout.childCount)
                .filter { gridLayout.getChildAt(it).id == viewId }
                .forEach {
                    gridLayout.getChildAt(it).setOnClickListener(null)
                    val view = gridLayout.getChildAt(it)
                    animateZoomOut(view, 230L)
                }
    }

    /**
     * Builds columns times rows views with a 10 dp margin; for example, 3 by 4 gives 12 views.
     * Each view gets a generated id, which onClick and animateOut rely on.
     */
    override fun generateViews(columns: Int, rows: Int) {
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)

        val totalViews = columns * rows
        (0 until totalViews)
                .map { SquareImageView(gridLayout.context) }
                .forEach {
                    it.layoutParams = RUtils.createGridLayoutParams(margin)
                    it.id = View.generateViewId()
                    it.isClickable = true
                    it.background = rippleBorderLessDrawable
                    gridLayout.addView(it)
                }
    }


    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
