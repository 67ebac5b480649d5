/*
 * A single-player grid level in which the player taps square image cells. The fragment builds
 * columns × rows SquareImageView cells, fills them from the presenter's choices, and forwards each
 * tap to the presenter as the cell's background image and view id. The presenter then answers
 * through isViewMatched to find matching cells and animateOut to remove one cell by id.
 * generateViews must run before setValues, because setValues styles only the children already in
 * gridLayout.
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

class AttentionToDetailsLevel14Fragment_9: BaseGridLayoutLevelFragment<AttentionToDetailsLevel9Presenter>(),
        AttentionToDetailsLevel9View {
    /**
     * A cell matches if either its backgroundImage equals the given value or its view id equals
     * the given id, so a single call can look up by image or by identity.
     */
    override fun isViewMatched(view: View, index: Int, backgroundImage: Int, imageViewId: Int): Boolean {
        val imageView = view as SquareImageView
        return imageView.backgroundImage == backgroundImage || imageView.id == imageViewId
    }

    override fun getLevelId(): Int = 114

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_face)

    /**
     * The index argument is always 0 here; the tapped cell is identified to the presenter only by
     * its background image and generated view id.
     */
    override fun onClick(v: View?) {
        val imageView = v as SquareImageView
        presenter.onItemClicked(0, imageView.backgroundImage, imageView.id)
    }

    /**
     * Child i takes choises[i], so choises needs at least gridLayout.childCount entries. A second
     * value of 0 hides the cell as INVISIBLE, which keeps its grid slot so the other cells do not
     * shift; any other value shows the cell with that image resource.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            squareImageView.setOnClickListener(this)
            squareImageView.setImageResource(choises[i].second!!)
            val representedImageView = choises[i].second
            if (representedImageView != null && representedImageView == 0) {
                //invisible
                squareImageView.visibility = View.INVISIBLE
            } else {
                squareImageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds columns × rows cells, e.g. 3 × 4 gives 12, with the same 10 dp pixel value passed
     * both to the grid setup and to each cell's layout params.
     */
    override fun generateViews(columns: Int, rows: Int) {
        val dp10 = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, dp10)

        for (i in 0 until columns * rows) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = RUtils.createGridLayoutParams(dp10)
            // Unique generated ids are what animateOut and isViewMatched use to find a particular
            // cell.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            squareImageView.background = rippleDrawable
            gridLayout.addView(squareImageView)
        }
    }

    /**
     * The presenter is built with this level's generator, and setPauseReadTextRounds can only be
     * called after it has been assigned.
     */
    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel9PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = AttentionToDetailsLevel9GeneratorImpl()
        )
        presenter.setPauseReadTextRounds(1)
    }

    /**
     * The click listener is removed before the 230 ms zoom-out so the cell cannot be tapped again
     * while it disappears.
     */
    override fun animateOut(imageViewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == imageViewId) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230L)
            }
        }
    }

    /**
     * The same prompt string is set whatever the value of show.
     */
    override fun setAskTitle(show: Boolean) {
        setAskTitle(R.string.atd9_ask_2)
    }
}
