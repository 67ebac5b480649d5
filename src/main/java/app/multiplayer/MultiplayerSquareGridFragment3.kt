/*
 * Drives a multiplayer grid level made of square image tiles that the player taps. buildGrid
 * creates the empty tiles, and updateGrid then fills them with the images of the given choices and
 * attaches the click listener. A tap hands the tile's image and id to the presenter's checkStep.
 * zoomOutSome uses matchesIndex to pick a non-matching image and zooms out every tile that shows
 * it.
 */
package app.multiplayer

import android.view.View
import app.kotlin.collections.CollectionUtils
import app.levels.presenters.MultiplayerGridSetupPresenter
import app.levels3.ShuffledIconProvider
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerSquareGridFragment3 : MultiplayerBaseGridLayoutLevelFragment<MultiplayerGridSetupPresenter>(), View.OnClickListener {
    override fun getLevelId(): Int
        = 107

    override fun getLayoutResId(): Int
        = 2131492938

    /**
     * Adds rows × columns blank tiles, so a 3 × 4 grid gets 12. Each tile is clickable, has a
     * generated id and uses 10 dp padding.
     */
    override fun buildGrid(rows: Int, columns: Int) {
        val padding = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, padding)

        val items = rows * columns
        val context = gridLayout.context

        for (index in 0 until items) {
            val item = SquareImageView(context)
            item.layoutParams = GridLayoutHelper.createLayoutParams(padding)
            item.id = View.generateViewId()
            item.isClickable = true
            item.background = getSelectableBackground()
            gridLayout.addView(item)
        }
    }

    /**
     * The host activity must be a MultiplayerLevelActivity and a MultiplayerApiObserver. The !!
     * throws if its dataStore is null.
     */
    override fun injectDependencies() {
        presenter = MultiplayerGridSetupPresenter(
            gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager,
            ShuffledIconProvider(), (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver
        )
    }

    override fun onCreatedViewSuccessfully(isRestoredFromBundle: Boolean) {
        super.onCreatedViewSuccessfully(isRestoredFromBundle)
        animateAskText(2131820709)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * choises must hold at least as many entries as the grid has children. Each entry is an
     * IntPair whose second value is the drawable to show.
     */
    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)

        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setImageResource((choises[index] as IntPair<*, *>).second as Int)
            view.setColorFilter(ThemeResources.colorHint)
        }
    }

    /**
     * A tile matches if it shows the given image or has the given view id.
     */
    override fun matchesIndex(index: Int, backgroundImage: Int, id: Int, view: View): Boolean {
        val squareImageView = view as SquareImageView
        return squareImageView.backgroundImage == backgroundImage || squareImageView.id == id
    }

    /**
     * targetImage 0 means that nothing has been picked yet. If no visible non-matching tile
     * exists, it stays 0, and only tiles whose backgroundImage is 0 are zoomed out.
     */
    override fun zoomOutSome(index: Int, backgroundImage: Int, id: Int, animated: Boolean) {
        // Pick the image of a random visible non-matching square, then zoom out every square showing it
        var targetImage = 0
        // Visiting the positions in shuffled order makes the first qualifying tile a random one.
        // The loop keeps running but ignores later tiles once an image has been chosen.
        for (viewId in CollectionUtils.shuffledCopy(
            0 until gridLayout.childCount)) {
            val view = gridLayout.getChildAt(viewId)
            if (!matchesIndex(
                    index,
                    backgroundImage,
                    id,
                    view
                ) && gridLayout.getChildAt(viewId).visibility == View.VISIBLE && targetImage == 0
            ) {
                targetImage = (gridLayout.getChildAt(viewId) as SquareImageView).backgroundImage
            }
        }
        // All tiles that show the chosen image are zoomed out, whether or not they are visible.
        for (viewId in 0 until gridLayout.childCount) {
            if ((gridLayout.getChildAt(viewId) as SquareImageView).backgroundImage == targetImage) {
                animateZoomOut(gridLayout.getChildAt(viewId))
            }
        }
    }

    override fun onClick(view: View) {
        view as SquareImageView
        // Step 0 is always passed, together with the tapped tile's image and view id.
        presenter.checkStep(0, view.backgroundImage, view.id)
    }
}
