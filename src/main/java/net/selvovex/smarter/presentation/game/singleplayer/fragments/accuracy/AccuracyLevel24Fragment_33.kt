/*
 * Runs a grid level in which each cell is a square image tile and tapping a tile reports its
 * background image and view id to the presenter. generateViews builds rows × columns tiles with
 * fresh ids, and setValues then shows each tile and sets its image from the presenter's value
 * list. The presenter answers through isViewMatched and animateOut, which locate tiles by image or
 * id.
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

class AccuracyLevel24Fragment_33 : BaseGridLayoutLevelFragment<AccuracyLevel33Presenter>(), AccuracyLevel33View {


    @get:JvmName("levelIdValue")
    val levelId: Int
        get() = 24
    override fun getLevelId(): Int = levelId

    override fun isViewMatched(view: View, index: Int, backgroundImage: Int, viewId: Int): Boolean {
        val img = view as SquareImageView
        // A tile matches when either its background image or its id matches, so a different id
        // with the same background still counts.
        return img.backgroundImage == backgroundImage || img.id == viewId
    }

    override fun onClick(v: View) {
        val img = v as SquareImageView
        // Tiles are identified by background image and id alone, so the index argument is always
        // 0.
        presenter.onItemClicked(0, img.backgroundImage, img.id)
    }

    override fun setValues(objectsValues: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(objectsValues, rows, columns)

        // Assumes objectsValues has at least as many entries as the grid has children; a null
        // second value throws at the non-null assertion.
        for (i in 0 until gridLayout.getChildCount()) {
            val v = gridLayout.getChildAt(i) as SquareImageView
            v.visibility = View.VISIBLE
            v.setOnClickListener(this)
            v.setImageResource(objectsValues[i].second!!)
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        // The same margin is passed to the grid setup and to each tile's layout params.
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)
        for (i in 0 until rows * columns) {
            val ib = SquareImageView(gridLayout.getContext())
            ib.setLayoutParams(RUtils.createGridLayoutParams(margin))
            // Fresh ids keep tiles distinct for isViewMatched, onClick and animateOut, which all
            // go by id.
            ib.setId(View.generateViewId())
            ib.setClickable(true)
            ib.setBackground(rippleDrawable)
            gridLayout.addView(ib)
        }
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel33PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AccuracyLevel33GeneratorImpl())
    }

    /**
     * Every child with the given id loses its click listener before zooming out with 230 as the
     * argument, so a tile that is leaving cannot be tapped again.
     */
    override fun animateOut(id: Int) {
        for (i in 0 until gridLayout.getChildCount())
            if (gridLayout.getChildAt(i).getId() == id) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230)
            }
    }

    override fun setAskTitle() {
        setAskTitle(R.string.accuracy24_ask)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }
}
