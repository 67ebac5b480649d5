/*
 * Runs grid level 107, where the player picks among square image cells. generateViews builds rows
 * × columns clickable SquareImageViews. setValues fills each cell from the second element of its
 * choice pair and wires the clicks. Each click sends the cell's backgroundImage and view id to the
 * presenter built in injectDependencies, and the presenter's callbacks compare cells the same way,
 * by image or by id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel7Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel7PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel7View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel7Fragment : BaseGridLayoutLevelFragment<AttentionToDetailsLevel7Presenter>(), AttentionToDetailsLevel7View {

    override fun onCreatedViewSuccessfully(inflate: Boolean) {
        super.onCreatedViewSuccessfully(inflate)
        setAskTitle(R.string.atd7_ask)
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun injectDependencies() {
        // The generator is the only argument made here; the rest are properties this class does
        // not declare, so they come from the base fragment.
        presenter = AttentionToDetailsLevel7PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository,
                AttentionToDetailsLevel7GeneratorImpl()
        )
        presenter.setPauseReadTextRounds(1)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun getLevelId(): Int {
        return 107
    }

    override fun onClick(v: View) {
        val squareImageView = v as SquareImageView
        // The first argument is always 0, so the presenter tells choices apart only by image and
        // view id, the same pair isViewMatched compares.
        presenter.onItemClicked(0, squareImageView.backgroundImage, v.getId())
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)

        // The loop walks the grid's children and reads choises at the same index, so the list must
        // hold at least as many pairs as generateViews created cells, or choises[index] throws.
        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setImageResource(choises[index].second)
            view.setColorFilter(RColor.on_background_color)
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        val margin = RMetrics.dpToPx(10.0f).toFloat()

        RUtils.prepareGridLayout(gridLayout, rows, columns, margin.toInt())

        // There is one cell per grid slot, so 3 rows × 4 columns gives 12 views. Each gets a
        // freshly generated id, so an id comparison picks out exactly one cell.
        val count = rows * columns
        for (i in 0 until count) {
            val imageview = SquareImageView(gridLayout.context)
            imageview.layoutParams = RUtils.createGridLayoutParams(margin.toInt())
            imageview.id = View.generateViewId()
            imageview.isClickable = true
            imageview.background = rippleDrawable
            gridLayout.addView(imageview)
        }
    }

    override fun isViewMatched(view: View, index: Int, image: Int, id: Int): Boolean {
        val squareImageView = view as SquareImageView
        // The result is true when either the image or the id agrees, so every cell showing the
        // given image matches, and so does the cell with that id.
        return squareImageView.backgroundImage == image || squareImageView.id == id
    }

    // Picks one random visible wrong image and zooms out every cell showing it
    override fun setFityFifty(flag: Boolean, index: Int, image: Int, id: Int) {
        val array = (0 until gridLayout.childCount).shuffled()

        // 0 marks that nothing has been chosen yet. The first shuffled cell that is visible and
        // unmatched sets it, later candidates fail the match == 0 test, and the loop still runs to
        // the end.
        var match = 0

        for (randomIndex in array) {
            val view = gridLayout.getChildAt(randomIndex)
            if (!isViewMatched(view, index, image, id) && gridLayout.getChildAt(randomIndex).visibility == View.VISIBLE && match == 0) {
                match = (gridLayout.getChildAt(randomIndex) as SquareImageView).backgroundImage
            }
        }

        // This pass checks only the image, not visibility, so every cell holding the chosen image
        // is animated.
        for (matchIndex in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(matchIndex) as SquareImageView
            if (view.backgroundImage == match) {
                animateZoomOut(gridLayout.getChildAt(matchIndex))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
