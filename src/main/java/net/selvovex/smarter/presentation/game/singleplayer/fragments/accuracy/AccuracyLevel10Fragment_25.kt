/*
 * Runs level 10 as a grid of clickable square images. generateViews creates one cell per grid
 * slot, and setValues later gives each cell its image and click listener, so generateViews must
 * run first. A tap sends the cell's backgroundImage and generated id to the presenter. The
 * presenter can then test cells with isViewMatched and remove one by id with animateOut.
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

class AccuracyLevel10Fragment_25 :
        BaseGridLayoutLevelFragment<AccuracyLevel25Presenter>(), AccuracyLevel25View {

    override fun getLevelId(): Int = 10
    override fun getLayoutResId(): Int = R.layout.base_grid_layout_big_level_fragment

    override fun injectDependencies() {
        presenter = AccuracyLevel25PresenterImpl(levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            AccuracyLevel25GeneratorImpl()
        )
        // Called right after the presenter is assigned, because the call needs that instance to
        // exist.
        presenter.setPauseReadTextRounds(1)
    }

    override fun generateViews(rows: Int, columns: Int) {
        // One padding value, 10dp converted to pixels, is used both for the grid and for every
        // cell's layout params, so the spacing stays even.
        val padding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, padding)
        // For example, 4 rows and 4 columns give 16 cells, and setValues later reads one choice
        // for each of them.
        val count = rows * columns
        for (i in 0 until count) {
            val imageView = SquareImageView(gridLayout.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(padding)
            // A unique generated id per cell is what onClick reports and what animateOut and
            // isViewMatched compare against.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = rippleBorderLessDrawable
            gridLayout.addView(imageView)
        }
    }

    override fun setAskTitle() {
        setAskTitle(R.string.accuracy25_ask)
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_square)

    override fun onClick(v: View) {
        presenter.onItemClicked(0, (v as SquareImageView).backgroundImage, v.id)
    }

    override fun isViewMatched(v: View, background: Int, colorId: Int, shapeId: Int): Boolean {
        // A cell matches when either its backgroundImage equals colorId or its id equals shapeId.
        if ((v as SquareImageView).backgroundImage == colorId || v.id == shapeId) {
            return true
        }
        return false
    }


    /**
     * Ids are unique, so at most one child matches. Its listener is cleared first so the cell
     * cannot be tapped again during the 230 ms zoom-out.
     */
    override fun animateOut(id: Int) {
        for (i in 0 until gridLayout.childCount) {
            val childAt = gridLayout.getChildAt(i)
            if (childAt.id == id) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230L)
            }
        }
    }

    /**
     * choises must hold at least one entry per grid child, because child i reads choises[i]. For
     * example, the fourth cell shows choises[3].second. Every cell is made visible and gets this
     * fragment as its listener again, which restores cells whose listener animateOut cleared.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, winnerIndex: Int, winningResource: Int) {
        super.setValues(choises, winnerIndex, winningResource)
        for (i in 0 until gridLayout.childCount) {
            val corner = gridLayout.getChildAt(i)
            val squareImageView = (corner as SquareImageView)
            squareImageView.visibility = View.VISIBLE
            squareImageView.setOnClickListener(this)
            val resource = choises[i].second
            squareImageView.setImageResource(resource)
        }
    }


}
