/*
 * Runs a multiplayer image grid level in which every cell is shown and tinted with the theme hint
 * color. buildGrid creates empty, clickable SquareImageView cells. updateGrid fills them with
 * images from the second element of each choice pair. A click passes the cell's background image
 * and view id to the presenter's checkStep. zoomOutSome uses matchesIndex to pick one random
 * visible image that does not match and zooms out every cell showing that image.
 */
package app.multiplayer

import android.view.View
import app.levels.presenters.MultiplayerGridSetupPresenter
import app.levels3.ShuffledImageChoices
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerZoomLevelFragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerGridSetupPresenter>(), View.OnClickListener {

    override fun getLevelId(): Int = 136

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)
        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index) as SquareImageView
            // Every cell is made visible, even one whose image id is 0, and each image gets the
            // hint-color filter.
            view.setVisibility(View.VISIBLE)
            view.setOnClickListener(this)
            view.setImageResource((choises[index] as IntPair<*, *>).second as Int)
            view.setColorFilter(ThemeResources.colorHint)
        }
    }

    override fun onCreatedViewSuccessfully(savedInstanceState: Boolean) {
        super.onCreatedViewSuccessfully(savedInstanceState)
        // This runs after the base class finishes view setup, so the prompt animation starts on a
        // fully created view.
        animateAskText(R.string.game_feedback_level6)
    }

    override fun buildGrid(rows: Int, columns: Int) {
        val margin = DimensionUtils.dpToPx(10.0f)
        GridLayoutHelper.setup(gridLayout, rows, columns, margin)
        for (index in 0 until rows * columns) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = GridLayoutHelper.cellParams(margin)
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = getSelectableBackground()
            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        val p = MultiplayerGridSetupPresenter(
            gameState, levelRepo, scoreTracker,
            timerSource, hintManager, timeSource, progressTracker,
            adManager, ShuffledImageChoices(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
        presenter = p
    }

    override fun matchesIndex(index: Int, image: Int, vid: Int, v: View): Boolean {
        val sv = v as SquareImageView
        // A cell matches on equal background image or equal view id. zoomOutSome excludes such
        // cells from its choice.
        return sv.backgroundImage == image || sv.id == vid
    }

    override fun getLayoutResId(): Int = R.layout.layout_multiplayer_zoom_level_game

    override fun onClick(v: View) {
        presenter.checkStep(
            0,
            (v as SquareImageView).backgroundImage,
            v.getId()
        )
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    // Picks a random visible image that does not match and zooms out every view showing it
    override fun zoomOutSome(index: Int, image: Int, viewId: Int, flag: Boolean) {
        // 0 means no image has been picked yet. If no visible, non-matching child exists, the
        // value stays 0.
        var notClickedImageId = 0
        // The shuffled order makes the pick random, and only the first qualifying child sets the
        // id. For example, if the order is 2,0,3,1, child 2 matches and child 0 is visible and
        // non-matching, then child 0's image is chosen.
        for (i in (0 until gridLayout.childCount).shuffled()) {
            if (!matchesIndex(index, image, viewId, gridLayout.getChildAt(i))
                && gridLayout.getChildAt(i).visibility == View.VISIBLE
            ) {
                if (notClickedImageId == 0) notClickedImageId = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
            }
        }
        // With no qualifying child, notClickedImageId is still 0, so this pass targets cells whose
        // backgroundImage is 0.
        for (i in 0 until gridLayout.childCount) {
            val imageId = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
            // Every cell carrying the chosen image is zoomed out, because visibility is not
            // checked in this pass.
            if (imageId == notClickedImageId) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }
}
