/*
 * Grid level fragment that fills its grid with Multi9ImageView tiles and forwards each tap to a
 * MultiImageLevel presenter. layoutCards creates the tiles, and onClick reports a tap by the
 * tile's id and current background image. clearImages and disableTiles walk the same children to
 * reset their images, or to stop and lock the tiles. The presenter is built in injectDependencies
 * from the base fragment's shared services.
 */
package multitasking

import net.selvovex.smarter.R

import android.view.View
import app.game.base2.LevelView
import app.game.levels3.MultiImageLevel
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class Multi9LevelFragment : BaseGridLayoutLevelFragment<MultiImageLevel>(), LevelView, View.OnClickListener {
    var lastClickedView: View? = null

    override fun getLevelId(): Int  = 214

    override fun getDefaultText(): String  = StringResources.getString(R.string.multi9_text)

    /**
     * Adds rows * columns tiles, each with a fresh view id so that a tap can be matched back to
     * its tile; e.g. 3 x 3 gives nine tiles with 10 dp padding.
     */
    override fun layoutCards(rows: Int, columns: Int) {
        val padding = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, padding)
        val totalCells = rows * columns
        for(index in 0 until totalCells) {
            val view = Multi9ImageView(gridLayout.context)
            view.setLayoutParams(GridLayoutHelper.createCellParams(padding))
            view.setId(View.generateViewId())
            view.setClickable(true)
            view.setBackground(getSelectableBorderlessBackground())
            gridLayout.addView(view)
        }
    }

    /**
     * A view counts as the target when its background image equals second or its id equals
     * cardIndex; either match is enough.
     */
    override fun isCardTarget(type: Int, second: Int, cardIndex: Int, view: View): Boolean {
        return (view as SquareImageView).let {
            it.getBackgroundImage() == second || it.id == cardIndex
        }
    }

    override fun injectDependencies() {
        presenter = MultiImageLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, LevelState(), progressTracker, adManager)
    }

    /**
     * Sets every tile's image resource to 0; any exception, such as a child that is not a
     * Multi9ImageView, ends the loop and is ignored, which leaves later tiles unchanged.
     */
    fun clearImages() {
        try {
            for (index in 0 until gridLayout.childCount) {
                val view =  gridLayout.getChildAt(index) as Multi9ImageView
                view.setImageResource(initialValue)
            }
        } catch (ignore: Throwable) { }
    }

    fun disableTiles() {
        try {
            for (i in 0 until gridLayout.childCount) {
                val v = gridLayout.getChildAt(i) as Multi9ImageView
                // Removing the pending nextImageTask callback before disabling keeps a queued
                // image change from running on a locked tile.
                v.removeCallbacks(v.nextImageTask)
                v.isEnabled = false
                v.locked = true
            }
        } catch (ignore: Throwable) { }
    }

    override fun onClick(view: View?) {
        lastClickedView = view
        (view as SquareImageView).let { imageView ->
            val oldValue = imageView.getBackgroundImage()
            // The presenter gets 0 as the first argument, followed by the image shown before the
            // tap and the tile's view id.
            presenter.onTileTapped(initialValue, oldValue, imageView.id)
        }
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Tiles are disabled and their queued image tasks are removed after the base teardown has
        // run.
        disableTiles()
    }

    companion object {
        // no image resource: clears a tile
        private const val initialValue = 0
    }
}
