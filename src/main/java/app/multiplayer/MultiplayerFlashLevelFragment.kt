/*
 * Runs a multiplayer image-matching grid level driven by a MultiplayerGridLevelPresenter.
 * buildGrid first creates rows × columns empty, clickable SquareImageView cells. updateGrid later
 * fills each cell with the image held in the second element of its choice pair. A click records
 * the tapped view and passes that cell's background image and view id to the presenter's
 * checkStep. matchesIndex lets the base class find a cell by either of those values.
 */
package app.multiplayer

import android.view.View
import app.levels.presenters.MultiplayerFlashView
import app.levels.presenters.MultiplayerGridLevelPresenter
import app.levels3.IconChoiceProvider
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerFlashLevelFragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerGridLevelPresenter>(), MultiplayerFlashView, View.OnClickListener {

    override fun getLevelId(): Int = 137

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)
        // This loop walks the cells that already exist, so choises needs at least childCount
        // entries or the index lookup throws. Any extra entries are ignored.
        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index) as SquareImageView
            view.setOnClickListener(this)
            view.setImageResource((choises[index] as IntPair<*, *>).second as Int)

            val imageId = (choises[index] as IntPair<*, *>).second as Int
            // An image id of 0 marks an empty slot. The cell is made INVISIBLE rather than
            // removed, so it keeps its place in the grid.
            val visibility = if (imageId == 0) View.INVISIBLE else View.VISIBLE
            view.setVisibility(visibility)
        }
    }

    override fun buildGrid(rows: Int, columns: Int) {
        val margin = DimensionUtils.dpToPx(10.0f)
        GridLayoutHelper.setup(gridLayout, rows, columns, margin)
        for (index in 0 until rows * columns) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = GridLayoutHelper.cellParams(margin)
            // Each cell gets a distinct id from generateViewId. onClick sends this id to
            // checkStep, and matchesIndex compares against it.
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = getSelectableBackground()
            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        val p = MultiplayerGridLevelPresenter(
            gameState, levelRepo, scoreTracker,
            timerSource, hintManager, timeSource, progressTracker,
            adManager, IconChoiceProvider(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
        // The presenter is fully configured before it is assigned, and it starts this level with
        // an empty correctIds list.
        p.correctIds = ArrayList()
        p.introShown = true
        p.forcedStart = true
        presenter = p
    }

    override fun matchesIndex(index: Int, image: Int, vid: Int, v: View): Boolean {
        val sv = v as SquareImageView
        // A cell matches if it shows the given image or carries the given view id. For example, a
        // cell with image 7 and id 42 matches (image 7, vid 5) and also (image 3, vid 42).
        return sv.backgroundImage == image || sv.id == vid
    }

    override val defaultText: String
        get() {
            return StringResources.getString(R.string.multiplayer_flash_matching)
        }

    var lastClickedView: View? = null
    override fun onClick(view: View?) {
        lastClickedView = view
        // The first argument is the literal 0. The presenter identifies the tapped cell by its
        // background image and view id.
        presenter.checkStep(
            0,
            (view as SquareImageView).backgroundImage,
            view.getId()
        )
    }
}
