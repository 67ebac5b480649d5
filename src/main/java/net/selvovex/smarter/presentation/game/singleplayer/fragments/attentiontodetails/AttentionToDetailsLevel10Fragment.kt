/*
 * Shows a grid of tappable image tiles. generateViews builds rows × cols tiles, and setValues
 * fills each tile with the image half of the matching pair from the presenter. A tap sends the
 * tile's image resource and view id to the presenter. isViewMatched counts a tile as a match when
 * its image or its id is equal. setFityFifty uses that test to pick one random non-matching image
 * and zooms out every tile showing it. A game has 3 rounds when daily and 7 otherwise.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel10Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel10PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel10View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel10Fragment : BaseGridLayoutLevelFragment<AttentionToDetailsLevel10Presenter>(), View.OnClickListener, AttentionToDetailsLevel10View {

    /**
     * Runs the base setup first, then sets the question title from a fixed string resource.
     */
    override fun onCreatedViewSuccessfully(animateFirstTime: Boolean) {
        super.onCreatedViewSuccessfully(animateFirstTime)
        setAskTitle(2131689637)
    }

    override fun injectDependencies() {
        // Builds the presenter from the inherited repositories and factories plus a new generator
        // for this level. The presenter must exist before onClick can forward taps.
        presenter = (AttentionToDetailsLevel10PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel10GeneratorImpl()))
    }

    /** The rounds its joined twin AttentionToDetailsLevel10Fragment_21 plays: 3 daily, 7 otherwise. */
    override fun getTotalRounds(): Int = if (isDaily) 3 else 7

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onClick(view: View) {
        val squareImageView = view as SquareImageView
        // The first argument is always 0 here; the presenter gets the same image resource and view
        // id that isViewMatched compares.
        presenter.onItemClicked(0, squareImageView.backgroundImage, squareImageView.id)
    }

    /**
     * Indexes elementsPairList by child position, so the list needs at least as many entries as
     * generateViews created tiles (rows * cols). A shorter list throws IndexOutOfBoundsException.
     * Every tile is reset to VISIBLE and tinted, so tiles hidden in an earlier round come back.
     */
    override fun setValues(elementsPairList: List<RPairDouble<Int, Int>>, rows: Int, cols: Int) {
        super.setValues(elementsPairList, rows, cols)
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            view.setImageResource(elementsPairList[i].second)
            view.setColorFilter(RColor.on_background_color)
        }

    }

    override fun generateViews(rows: Int, cols: Int) {
        // The same 10 dp value, in pixels, goes to both the grid preparation and every tile's
        // layout params.
        val width = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, cols, width)

        val elements = rows * cols
        for (i in 0 until elements) {
            val currentView = SquareImageView(gridLayout.context)
            currentView.layoutParams = RUtils.createGridLayoutParams(width)
            // Generated ids keep tiles distinct, so an id comparison in isViewMatched singles out
            // one tile.
            currentView.id = View.generateViewId()
            currentView.isClickable = true
            currentView.setOnClickListener(this)
            gridLayout.addView(currentView)
        }
    }

    /**
     * The i argument is ignored. A tile matches when it shows the given image or when its id
     * equals the last argument.
     */
    override fun isViewMatched(view: View, i: Int, backgroundImage: Int, backgroundColor: Int): Boolean {
        val squareImageView = view as SquareImageView
        return squareImageView.backgroundImage == backgroundImage || squareImageView.id == backgroundColor
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_image)
    }

    override fun setFityFifty(same_item: Boolean, backgroundColor: Int, backgroundImage: Int, backgroundImageSameAs: Int) {
        // Pick one visible wrong image at random and hide all its copies
        var correctImage = 0
        // Shuffling makes the choice random. The loop never breaks, but the correctImage == 0
        // guard keeps the first qualifying tile. Example: in the order [4, 1, 7], if tile 4
        // matches and tile 1 is visible with image R, then R is chosen.
        val ids = (0 until gridLayout.childCount).shuffled()
        for (id in ids) {
            if (!isViewMatched(gridLayout.getChildAt(id), backgroundColor, backgroundImage, backgroundImageSameAs)
                    && gridLayout.getChildAt(id).visibility == View.VISIBLE
                    && correctImage == 0) {
                correctImage = (gridLayout.getChildAt(id) as SquareImageView).backgroundImage
            }
        }
        // The second pass zooms out every tile showing the chosen image, so all copies go
        // together. Tiles whose image value is 1 are zoomed out as well.
        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            if (squareImageView.backgroundImage == correctImage) {
                animateZoomOut(gridLayout.getChildAt(i))
            } else if (squareImageView.backgroundImage == 1) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    override fun getLayoutResId(): Int {
        return 2131492930
    }

    override fun getLevelId(): Int {
        return 110
    }
}
