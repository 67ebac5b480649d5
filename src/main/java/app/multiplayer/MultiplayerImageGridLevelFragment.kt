/*
 * Runs a multiplayer image-matching grid level driven by a MultiplayerSimpleGridLevel presenter
 * that takes its choices from an AlternatingPairProvider. buildGrid creates empty, clickable
 * SquareImageView cells. updateGrid then gives each cell the image from the second element of its
 * choice pair and hides cells whose image id is 0. A click passes the cell's background image and
 * view id to the presenter's checkStep, and matchesIndex accepts a cell that matches either value.
 */
package app.multiplayer

import android.view.View
import app.levels.presenters.MultiplayerSimpleGridLevel
import app.levels.presenters.MultiplayerSimpleGridView
import app.levels3.AlternatingPairProvider
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerImageGridLevelFragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerSimpleGridLevel>(), MultiplayerSimpleGridView, View.OnClickListener {
    override fun getLevelId(): Int = 114

    override val defaultText: String
        get() {
            return StringResources.getString(R.string.multiplayer_matching)
        }

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)
        // Only cells that already exist are updated, so buildGrid must have created them first.
        // choises must also have at least childCount entries, or the lookup throws.
        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index) as SquareImageView
            view.setOnClickListener(this)
            view.setImageResource((choises[index] as IntPair<*, *>).second as Int)

            val imageId = (choises[index] as IntPair<*, *>).second as Int
            // Image id 0 means an empty slot. INVISIBLE hides the cell but keeps its space, so the
            // grid layout does not shift.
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
            // Each cell gets its own generated id. That id is what onClick reports and what
            // matchesIndex checks.
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = getSelectableBackground()
            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        // The hosting activity must be a MultiplayerLevelActivity with a non-null dataStore that
        // also implements MultiplayerApiObserver. If not, the casts or !! throw.
        val p = MultiplayerSimpleGridLevel(
            gameState, levelRepo, scoreTracker,
            timerSource, hintManager, timeSource, progressTracker,
            adManager, AlternatingPairProvider(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
        p.introShown = true
        p.forcedStart = true
        presenter = p
    }

    override fun matchesIndex(index: Int, image: Int, vid: Int, v: View): Boolean {
        val sv = v as SquareImageView
        // A cell matches on either equal background image or equal view id. index is not part of
        // the test.
        return sv.backgroundImage == image || sv.id == vid
    }

    override fun onClick(view: View?) {
        presenter.checkStep(
            0,
            (view as SquareImageView).backgroundImage,
            view.getId()
        )
    }
}
