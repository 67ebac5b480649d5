/*
 * Runs one multiplayer grid level: buildGrid fills gridLayout with columns × rows Multi9ImageView
 * tiles, and injectDependencies builds the Multi9LevelFragment presenter from the base fragment's
 * shared collaborators and the host activity. onClick records the tapped tile and passes its
 * backgroundImage and id to the presenter, which uses matchesIndex to find tiles by image or by
 * id. clearImages resets each tile's image, while disableTiles stops and locks every tile and runs
 * when the activity is destroyed.
 */
package animation

import android.view.View
import multiplayer.level.Multi9LevelFragment
import app.game.base2.LevelView
import multitasking.LevelConfig
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources

class Multi9GridFragment : MultiplayerBaseGridLayoutLevelFragment<Multi9LevelFragment>(), LevelView, View.OnClickListener {

    companion object {
        /**
         * Used both as the mode argument of onImageClicked and as the resource id that clearImages
         * sets on each tile.
         */
        internal const val DEFAULT_MODE = 0
    }

    /**
     * Set before the presenter is notified, so it already holds the tapped tile while
     * onImageClicked runs.
     */
    var lastClickedView: View? = null

    override fun getLevelId(): Int
        = 209

    override val defaultText: String
        get() = StringResources.getString(R.string.click_moving_square)


    override fun buildGrid(columns: Int, rows: Int) {
        // One 10 dp margin, converted to pixels, is shared by the grid setup and every tile's
        // layout params.
        val marginPx = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout!!, columns, rows, marginPx)
        // The range is end-exclusive, so a 3 × 3 grid adds 9 tiles as children 0 to 8, and a zero
        // column or row count adds none.
        for (i in 0..<columns * rows) {
            val view = Multi9ImageView(gridLayout!!.context)
            view.setLayoutParams(GridLayoutHelper.createLayoutParams(marginPx))
            // The generated id is the viewId that onClick sends and that matchesIndex compares
            // against.
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = getSelectableBackground()
            gridLayout!!.addView(view)
        }
    }

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null dataStore and must
        // also implement MultiplayerApiObserver, or these casts throw.
        presenter = Multi9LevelFragment(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            LevelConfig(),
            progressTracker,
            adManager,
            (this.activity as MultiplayerLevelActivity).dataStore!!,
            this.activity as MultiplayerApiObserver
        )
    }

    override fun matchesIndex(index: Int, imageIndex: Int, viewId: Int, view: View): Boolean {
        val squareImageView = view as SquareImageView
        // Either test is enough: a tile showing image 4 matches imageIndex 4 whatever its id.
        return squareImageView.backgroundImage == imageIndex
                || squareImageView.id == viewId
    }

    fun clearImages() {
        // runCatching swallows any exception, such as a null gridLayout or a child of another
        // type, and the loop stops at that child.
        runCatching {
            for (k in 0..<gridLayout!!.childCount) {
                val child: View? = gridLayout!!.getChildAt(k)
                (child as Multi9ImageView).setImageResource(DEFAULT_MODE)
            }
        }
    }

    fun disableTiles() {
        runCatching {
            for (k in 0..<gridLayout!!.childCount) {
                val child: View = gridLayout!!.getChildAt(k)
                val multi9ImageView = child as Multi9ImageView
                // Dropping the pending nextImageTask stops the tile from switching images after it
                // is locked.
                multi9ImageView.removeCallbacks(multi9ImageView.nextImageTask)
                multi9ImageView.isEnabled = false
                multi9ImageView.locked = true
            }
        }
    }

    override fun onClick(v: View?) {
        lastClickedView = v
        presenter.onImageClicked(
            DEFAULT_MODE,
            (v as SquareImageView).backgroundImage,
            v.id
        )
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Tiles are stopped only after the base class teardown has run.
        disableTiles()
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        animateAskText(R.string.click)
    }
}
