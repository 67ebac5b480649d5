/*
 * Shows a grid of tappable square image cells for level 24 and sends each tap to its presenter.
 * generateViews builds rows × columns empty cells, each with its own generated id. setValues must
 * come after it, since it fills those existing cells with images and only then attaches the click
 * listener. A tap sends the cell's background image and id to the presenter, and isViewMatched and
 * animateOut find cells by that same image or id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel24Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel24PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel24View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel24Fragment : BaseGridLayoutLevelFragment<AccuracyLevel24Presenter>(), AccuracyLevel24View, View.OnClickListener {

    override fun onClick(view: View?) {
        // The first argument is always 0, so the cell is identified only by its background image
        // and generated view id; a non-SquareImageView view would throw on the cast.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, correct: Int, correctIndex: Int) {
        super.setValues(choises, correct, correctIndex)

        // Indexes choises by child position, so choises needs at least as many entries as there
        // are cells, or this throws IndexOutOfBoundsException; extra entries are ignored.
        for (i in 0 until gridLayout.childCount) {
            val imageView = gridLayout.getChildAt(i) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setOnClickListener(this)

            // The second value of each pair is used as a drawable resource id.
            imageView.setImageResource(choises[i].second as Int)
        }

    }

    override fun injectDependencies() {
        presenter = AccuracyLevel24PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                AccuracyLevel24GeneratorImpl()
        )
    }

    override fun setAskTitle() {
        super.setAskTitle(R.string.ask_title_4_5)
    }

    override fun getLevelId(): Int {
        return 24
    }

    override fun generateViews(columns: Int, rows: Int) {
        // The 10 dp gap is turned into pixels once, and the same value goes to both the grid setup
        // and each cell's layout params.
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)
        // Creates one cell per grid slot, so 4 columns × 3 rows gives 12 cells.
        for (i in 0 until rows * columns) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = RUtils.createGridLayoutParams(margin)
            // Generated ids are unique within the app, which lets animateOut and isViewMatched
            // pick out a single cell by id.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            gridLayout.addView(squareImageView)
        }
    }

    override fun isViewMatched(view: View, itemId: Int, selectedItem: Int, selectedItemIndex: Int): Boolean {
        view as SquareImageView
        // itemId is ignored; a cell matches when either its image or its id equals the selected
        // values.
        return view.backgroundImage == selectedItem || view.id == selectedItemIndex
    }

    override fun animateOut(viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            if(child.id == viewId){
                // The listener is cleared before the zoom-out starts, so the cell can't be tapped
                // again while it animates.
                gridLayout.getChildAt(i).setOnClickListener(null)
                val cell = gridLayout.getChildAt(i)
                // 0.23 × 1000 gives a 230 ms zoom-out.
                animateZoomOut(cell, (0.23 * 1000).toLong())
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }

}
