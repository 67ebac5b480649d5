/*
 * A grid level fragment. It fills a GridLayout with clickable tiles, creates its presenter with a
 * LevelConfig, and passes each tap to the presenter with the tile's background image and view id.
 * isCardTarget counts a tile as the target when either its image or its id matches. When the
 * activity is destroyed, every tile has its pending image task removed and is disabled and locked.
 */
package multitasking

import android.view.View
import app.game.levels3.Multi9GridLevelPresenter
import app.game.base2.LevelView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources

class MultitaskingGridFragment : BaseGridLayoutLevelFragment<Multi9GridLevelPresenter>(),
        LevelView,
        View.OnClickListener {

    var lastClickedView: View? = null

    override fun getLevelId(): Int = 209

    /** The tile grid, under the name the presenter reads it by (as AccuracyLevel26/46Fragment). */
    @JvmName("gridLayoutView") fun getGridLayout() = gridLayout

    override fun getDefaultText(): String = StringResources.getString(R.string.ask_found_tap)

    override fun layoutCards(rows: Int, columns: Int) {
        // The same 10 dp value goes both to setupGrid and to each tile's layout params.
        val size = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, size)

        for (i in 0 until rows * columns) {
            val imageView = Multi9ImageView(gridLayout.context)
            imageView.layoutParams = GridLayoutHelper.createLayoutParams(size)
            // A generated id keeps each tile distinct, so tiles can be matched by id in
            // isCardTarget and onClick.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = getSelectableBorderlessBackground()
            gridLayout.addView(imageView)
        }
    }

    override fun isCardTarget(previousTarget: Int, targetImage: Int, targetId: Int, inflatedView: View): Boolean {
        val view = inflatedView as SquareImageView
        // Either match is enough. A view that is not a SquareImageView throws ClassCastException.
        return view.backgroundImage == targetImage || view.id == targetId
    }

    override fun injectDependencies() {
        presenter = Multi9GridLevelPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager,
                timeSource, LevelConfig(), progressTracker, adManager)
    }

    /**
     * Sets each tile's image resource to 0. If a child is not a Multi9ImageView, the cast throws
     * and the catch ends the loop, so the tiles after it keep their images.
     */
    fun clearImages() = try {
        (0 until gridLayout.childCount).forEach { (gridLayout.getChildAt(it) as Multi9ImageView).setImageResource(0) }
    } catch (exc: Throwable) {

    }

    /**
     * Each tile's queued nextImageTask is removed before the tile is disabled and locked, so no
     * scheduled image change runs afterwards.
     */
    fun disableTiles() = try {
        (0 until gridLayout.childCount).forEach {
            val tile = gridLayout.getChildAt(it) as Multi9ImageView
            tile.removeCallbacks(tile.nextImageTask)
            tile.isEnabled = false
            tile.locked = true
        }
    } catch (exc: Throwable) {

    }

    override fun onClick(v: View) {
        // Stored before the presenter is called, so it already holds this tile while the presenter
        // handles the tap.
        lastClickedView = v
        presenter.onTileTapped(initialIndex, (v as SquareImageView).backgroundImage,
                v.id)
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Runs after the base class cleanup.
        disableTiles()
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        animateAskText(R.string.ask_where_was_image)
    }

    companion object {
        /**
         * The first argument of every onTileTapped call.
         */
        const val initialIndex = 0
    }

}
