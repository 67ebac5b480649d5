/*
 * Runs a level shown as a grid of square image views created in code. generateViews adds rows
 * times columns empty, clickable squares. setValues then makes each one visible, gives it an image
 * and a click listener. A tap sends the square's background image and view id to the presenter,
 * which can match squares through isViewMatched and remove them with animateOut.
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

class AccuracyLevel33Fragment : BaseGridLayoutLevelFragment<AccuracyLevel33Presenter>(), View.OnClickListener, AccuracyLevel33View {

    private val levelIdNumber: Int
        get() = 33
    override fun getLevelId() = levelIdNumber

    override fun onClick(view: View?) {
        // Position is always sent as 0, so squares are told apart by background image and view id.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun setValues(listImages: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(listImages, rows, columns)

        // listImages needs at least as many entries as the grid has children, or the index runs
        // past its end. Only the second element of each pair is shown.
        for (i in 0 until gridLayout!!.childCount) {
            val squareImageView = gridLayout!!.getChildAt(i) as SquareImageView

            squareImageView.visibility = View.VISIBLE
            squareImageView.setOnClickListener(this)
            squareImageView.setImageResource(listImages[i].second)
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        // The same margin, 10 dp converted to pixels, is used for the grid and for each cell.
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout!!, rows, columns, margin)

        val size = rows * columns
        for (i in 0 until size) {
            val imageView = SquareImageView(gridLayout!!.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(margin)
            // Generated ids keep the squares distinct for animateOut and the id check in
            // isViewMatched.
            imageView.id = View.generateViewId()
            imageView.isClickable = true

            gridLayout!!.addView(imageView)
        }
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel33PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, AccuracyLevel33GeneratorImpl())
    }

    override fun isViewMatched(view: View, position: Int, backgroundImage: Int, viewId: Int): Boolean {
        val squareImageView = view as SquareImageView
        // Either an equal image or an equal id is enough, so squares that share an image all
        // match.
        return squareImageView.backgroundImage == backgroundImage || squareImageView.id == viewId
    }

    /**
     * positions is compared with view ids. The matching square loses its listener before zooming
     * out, so it can no longer be tapped.
     */
    override fun animateOut(positions: Int) {
        (0 until gridLayout!!.childCount)
                .asSequence()
                .filter { gridLayout!!.getChildAt(it).id == positions }
                .forEach {
                    gridLayout!!.getChildAt(it).setOnClickListener(null)
                    animateZoomOut(gridLayout!!.getChildAt(it), 230)
                }
    }

    override fun setAskTitle() {
        setAskTitle(2131689531)
    }

    private val failedMessage: String
        get() = RStringUtils.getString(R.string.failed_wrong_shape)
    override fun getFailedText() = failedMessage

}
