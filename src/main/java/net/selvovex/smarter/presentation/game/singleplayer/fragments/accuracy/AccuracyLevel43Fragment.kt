/*
 * Runs level 43 through the level 25 presenter and view contract, fed by its own generator.
 * generateViews fills the grid with clickable square images that have generated ids. setValues
 * then shows each choice's second value as an image and attaches the click listener. A click
 * reports the view's background image and id to the presenter, which can answer with animateOut.
 * generateViews must run before setValues, because setValues indexes choises by child position.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel25Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel25PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel25View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

open class AccuracyLevel43Fragment : BaseGridLayoutLevelFragment<AccuracyLevel25Presenter>(), View.OnClickListener, AccuracyLevel25View {

    override fun setAskTitle() {
        setAskTitle(R.string.levels_accuracy_title_other)
    }

    /**
     * Scans every child for the id. Ids come from View.generateViewId, so normally a single view
     * matches. Its listener is removed so it cannot be tapped again during the 230 ms zoom-out.
     */
    override fun animateOut(viewId: Int) {
        (0 until gridLayout.childCount)
                .filter { gridLayout.getChildAt(it).id == viewId }
                .forEach {
                    gridLayout.getChildAt(it).setOnClickListener(null)
                    val view = gridLayout.getChildAt(it)
                    animateZoomOut(view, 230)
                }

    }

    /**
     * A view matches on either its background image or its id; index is not used here.
     */
    override fun isViewMatched(view: View, index: Int, imageResId: Int, viewId: Int): Boolean {
        val imageView = view as SquareImageView
        return imageView.backgroundImage == imageResId || imageView.id == viewId
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_circle)

    override fun getLayoutResId() = R.layout.fragment_level_that

    override fun getLevelId() = 43
    override fun onClick(v: View?) {
        val view = v as SquareImageView
        // The first argument is always 0 for this level.
        presenter.onItemClicked(0, view.backgroundImage, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, questionImageId: Int, correctAnswerId: Int) {
        // The base setup runs first. Then every child is shown, made clickable and given an image,
        // so choises needs at least childCount entries or the lookup throws.
        super.setValues(choises, questionImageId, correctAnswerId)

        (0 until gridLayout.childCount).map { index ->
            val view = gridLayout.getChildAt(index) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            val second = choises[index].second
            view.setImageResource(second)
        }

    }

    /**
     * Builds numColumns × numRows empty views with 10 dp margins; a 3 × 4 grid gives 12. No
     * listeners are set here; setValues attaches them.
     */
    override fun generateViews(numColumns: Int, numRows: Int) {
        val margins = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, numColumns, numRows, margins)

        val total = numColumns * numRows
        for (i in 0 until total) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(margins)
            view.id = View.generateViewId()
            view.isClickable = true
            gridLayout.addView(view)
        }
    }

    /**
     * Pairs the shared level 25 presenter with this level's own generator.
     */
    override fun injectDependencies() {
        presenter = AccuracyLevel25PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, AccuracyLevel43GeneratorImpl())
    }
}
