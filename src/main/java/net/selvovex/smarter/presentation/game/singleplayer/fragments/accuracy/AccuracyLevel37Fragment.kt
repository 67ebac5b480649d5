/*
 * Builds a grid of square image views for level 37 and sends taps to a level-33 presenter that is
 * fed by a level-37 generator. generateViews creates one empty, clickable view per cell. setValues
 * then fills those views with images and listeners, so it must follow generateViews with the same
 * grid size. Tapped views are matched by image or id and taken out of play with animateOut. The
 * failure text reports a wrong shape.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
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

open class AccuracyLevel37Fragment : BaseGridLayoutLevelFragment<AccuracyLevel33Presenter>(), View.OnClickListener, AccuracyLevel33View {

    /**
     * viewType is ignored here. A view matches if either its background image or its id equals the
     * given one.
     */
    override fun isViewMatched(view: View, viewType: Int, viewBackgroundImage: Int, viewId: Int): Boolean {
        val imageView = view as SquareImageView
        return imageView.backgroundImage == viewBackgroundImage || imageView.id == viewId
    }

    override fun onClick(view: View?) {
        // The item type is always passed as 0, and the image and id identify the tapped view.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun setValues(generatedItems: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(generatedItems, columns, rows)
        // This loop counts the grid's children but indexes generatedItems, so the list needs at
        // least one entry per cell, for example 12 for a 4 by 3 grid.
        for (i in 0 until gridLayout.childCount) {
            val item = gridLayout.getChildAt(i) as SquareImageView
            item.visibility = View.VISIBLE
            item.setOnClickListener(this)
            item.setImageResource(generatedItems[i].second)
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        // The same 10dp margin is used to prepare the grid and to build each cell's layout params.
        val margins = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margins)

        val itemsCount = columns * rows
        for (i in 0 until itemsCount) {
            val imageView = SquareImageView(gridLayout.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(margins)
            // Generated ids let animateOut and isViewMatched pick out a single cell.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            gridLayout.addView(imageView)
        }
    }

    override fun injectDependencies() {
        setPresenter(AccuracyLevel33PresenterImpl(levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            AccuracyLevel37GeneratorImpl()))
    }

    override fun animateOut(viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == viewId) {
                // Clearing the listener first stops the cell from being tapped again while its 230
                // ms zoom-out runs.
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230L)
            }
        }
    }

    override fun setAskTitle() {
        setAskTitle(R.string.question_ac_level_37)
    }

    private val failedMessage: String
        get() = RStringUtils.getString(R.string.failed_wrong_shape)
    override fun getFailedText() = failedMessage


    private val levelIdNumber
        get() = 37
    override fun getLevelId() = levelIdNumber
}
