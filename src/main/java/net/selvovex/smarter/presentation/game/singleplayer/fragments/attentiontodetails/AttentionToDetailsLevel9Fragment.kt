/*
 * Shows level 109 as a grid of square image cells and sends taps to its presenter, which
 * injectDependencies builds with this level's generator. generateViews builds columns × rows
 * clickable SquareImageViews with generated ids. setValues then gives each child the image from
 * the second value of its choice, and hides cells whose resource is 0. setAskTitle picks one of
 * two question strings from a flag. animateOut stops taps on the cell with a given id, then zooms
 * it out.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel9Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel9PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel9View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel9Fragment : BaseGridLayoutLevelFragment<AttentionToDetailsLevel9Presenter>(), View.OnClickListener, AttentionToDetailsLevel9View {

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel9PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel9GeneratorImpl())
    }

    override fun getLevelId(): Int {
        return 109
    }

    override fun generateViews(numColumns: Int, numRows: Int) {
        val fillInsetLeft = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, numColumns, numRows, fillInsetLeft)
        // For example, 4 columns by 3 rows give 12 cells.
        val cellCount = numColumns * numRows

        for (i in 0 until cellCount) {
            val cv = SquareImageView(gridLayout.context)
            cv.layoutParams = RUtils.createGridLayoutParams(fillInsetLeft)
            cv.id = View.generateViewId()
            cv.isClickable = true
            gridLayout.addView(cv)
        }
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, numColumns: Int, numRows: Int) {
        super.setValues(choises, numColumns, numRows)

        // The loop walks every grid child, so choises needs at least gridLayout.childCount
        // entries, or indexing throws IndexOutOfBoundsException.
        for (i in 0 until gridLayout.childCount) {
            val cv = gridLayout.getChildAt(i) as SquareImageView
            cv.setOnClickListener(this)

            cv.setImageResource(choises[i].second)
            // A resource of 0 marks an empty cell. INVISIBLE rather than GONE keeps its space in
            // the grid, so the other cells do not shift.
            if (choises[i].second == 0)
                cv.visibility = View.INVISIBLE
            else
                cv.visibility = View.VISIBLE
        }
    }

    override fun setAskTitle(isFirstTitle: Boolean) {
        // Maps the flag to a string resource and passes it to the resource-id overload of
        // setAskTitle.
        if (isFirstTitle)
            setAskTitle(R.string.what_wont_move)
        else
            setAskTitle(R.string.what_is_moving)
    }

    override fun onClick(view: View?) {
        val clickedIv = view as SquareImageView

        // The first argument is passed as 0. The cell's backgroundImage and its view id are what
        // identify the tapped cell.
        presenter.onItemClicked(0, clickedIv.backgroundImage, clickedIv.id)
    }

    override fun isViewMatched(view: View, text: Int, id: Int, viewId: Int): Boolean {
        // Either condition is enough, so every cell showing the image equal to id matches, as well
        // as the cell whose own id equals viewId.
        return (view as SquareImageView).backgroundImage == id || view.id == viewId
    }

    override fun animateOut(viewId: Int) {
        // Scans all children and acts on each one whose id equals viewId.
        for (i in 0 until gridLayout.childCount) {
            val sIv = gridLayout.getChildAt(i)
            if (sIv.id == viewId) {
                // The listener is removed before the zoom-out starts, so the cell cannot be tapped
                // again while it animates away.
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230)
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_face)
    }

}
