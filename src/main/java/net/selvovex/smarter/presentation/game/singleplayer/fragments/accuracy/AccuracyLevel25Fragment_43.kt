/*
 * Shows the level 25 grid by creating one clickable square image per cell, filling each with a
 * drawable from the generated choices and reporting taps to the presenter. The presenter is built
 * with AccuracyLevel43GeneratorImpl as its generator. generateViews must run before setValues,
 * because setValues walks the existing children and reads choises by the same index. choises
 * therefore needs at least as many entries as the grid has children. Tiles leave through
 * animateOut, which also stops further taps on them.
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

open class AccuracyLevel25Fragment_43 : BaseGridLayoutLevelFragment<AccuracyLevel25Presenter>() , AccuracyLevel25View{
    /**
     * A view matches when its background image equals correctId, or when it is the view whose id
     * is lastId, so the tile handled last also passes.
     */
    override fun isViewMatched(view: View, index: Int, correctId: Int, lastId: Int): Boolean {
        val viewTag = view as SquareImageView
        return viewTag.backgroundImage == correctId || viewTag.id == lastId
    }

    override fun onClick(v: View?) {
        val view = v as SquareImageView
        // The first argument is always 0; the presenter gets the tapped view's image identity and
        // the view id, which it later hands back for matching and animateOut.
        presenter.onItemClicked(0, view.backgroundImage, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>,
                           correctCountToWinRound: Int,
                           previousLevelId: Int) {
        super.setValues(choises, correctCountToWinRound, previousLevelId)

        // Each child is made visible and wired to this fragment's onClick; choises[i] throws if
        // the list is shorter than the child count.
        for (i in 0 until gridLayout.childCount) {
            val buttonContainer = gridLayout.getChildAt(i) as SquareImageView
            buttonContainer.visibility = View.VISIBLE
            buttonContainer.setOnClickListener(this)
            val id = choises[i].second
            buttonContainer.setImageResource(id)
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        // The same 10 dp margin goes to the grid setup and to each child's layout params, so
        // spacing stays even.
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)

        for (i in 0 until rows * columns) {
            val child = SquareImageView(gridLayout.context)
            child.layoutParams = RUtils.createGridLayoutParams(margin)
            // A generated id makes each tile unique, and animateOut and the lastId check in
            // isViewMatched depend on that to find a single tile.
            child.id = View.generateViewId()
            child.isClickable = true
            child.background = rippleBorderLessDrawable
            gridLayout.addView(child)
        }
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel25PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            AccuracyLevel43GeneratorImpl()
        )
    }

    override fun setAskTitle() {
        super.setAskTitle(R.string.accuracy38_ask)
    }

    override fun animateOut(viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val id = gridLayout.getChildAt(i).id
            if (id == viewId) {
                // Clearing the listener first stops a second tap on a tile while its 230 ms
                // zoom-out runs.
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230L)
            }
        }
    }

    override fun getLevelId(): Int {
        return 25
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_big_level_fragment
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_circle)
    }

}
