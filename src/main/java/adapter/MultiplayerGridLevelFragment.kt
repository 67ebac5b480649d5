/*
 * Multiplayer grid level where the player taps tiles of the target colours, backed by a
 * GridMatchLevel presenter fed by GridTileLayoutSource. buildGrid creates the square cells once,
 * and updateGrid paints them from the presenter's tile list and re-enables their clicks. Each tap
 * reaches the presenter through onClick, and zoomOutSome taps a batch of visible cells for the
 * player.
 */
package adapter

import net.selvovex.smarter.R
import android.view.View
import app.multiplayer.colors.GridMatchLevel
import app.game.multiplayer.LeaderboardView as MultiplayerGridView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerGridLevelFragment : MultiplayerBaseGridLayoutLevelFragment<GridMatchLevel>(),
    MultiplayerGridView {

    override fun getLevelId() = 831

    override val defaultText: String get() = StringResources.getString(R.string.grid_level_default_text)

    override fun injectDependencies() {
        presenter = GridMatchLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            analyticsRepository,
            GridTileLayoutSource(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
    }

    override fun updateGrid(extent: Int, count: Int, choises: List<*>) {
        super.updateGrid(extent, count, choises)

        // The grid must already hold at least extent * count SquareImageViews from buildGrid, and
        // choises must hold at least that many pairs, or the cast or the index fails.
        val size = extent * count
        for (index in 0 until size) {
            val imageView = gridLayout.getChildAt(index) as SquareImageView
            imageView.setOnClickListener(this)
            // Each cell is reset here because earlier taps or zoomOutSome may have left it faded,
            // hidden, animated or without its listener.
            imageView.setBackgroundResource((choises[index] as IntPair<*, *>).second as Int)
            imageView.clearAnimation()
            imageView.alpha = 1f
            imageView.visibility = View.VISIBLE
        }
    }

    override fun buildGrid(rounds: Int, sequenceSize: Int) {
        val cellSize = DimensionUtils.dpToPx(10f)
        val spaceSize = DimensionUtils.dpToPx(8f)
        val cornerRadius = DimensionUtils.dpToPx(3f)
        GridLayoutHelper.setupGrid(gridLayout, rounds, sequenceSize, cellSize)

        val size = rounds * sequenceSize
        for (i in 0 until size) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams =
                GridLayoutHelper.createLayoutParams(cellSize)
            // Generated ids let checkStep and matchesIndex tell cells apart even when they share a
            // background.
            squareImageView.setId(View.generateViewId())
            squareImageView.isClickable = true
            squareImageView.foreground = getSelectableBackground()
            gridLayout.addView(squareImageView)

        }
    }

    var lastClickedView: View? = null

    override fun onClick(v: View?) {
        lastClickedView = v

        val squareImageView = v as SquareImageView
        val backgroundImage = squareImageView.backgroundImage
        // Detaching the listener stops the same tile being counted twice, but only while the
        // presenter is ready and not finished.
        if (!presenter.isFinished && presenter.isReady) {
            squareImageView.setOnClickListener(null)
        }
        presenter.checkStep(0, backgroundImage, squareImageView.getId())
    }

    override fun matchesIndex(index: Int, backgroundImage: Int, viewId: Int, view: View): Boolean {
        val squareImageView = view as SquareImageView
        return squareImageView.getBackgroundImage() == backgroundImage || squareImageView.getId() == viewId
    }

    override fun zoomOutSome(index: Int, backgroundImage: Int, viewId: Int, isSuccess: Boolean) {
        // Integer division already floors, so 35 cells give a limit of 7; the check below allows
        // limit + 1 clicks, 8 here.
        val limit = kotlin.math.floor((gridLayout.childCount / 5).toDouble()).toInt()
        var countRipple = 0
        val randomList = ArrayList<Int>()
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                randomList.add(i)
            }
        }
        randomList.shuffle()
        for (it in randomList) {
            if (countRipple > limit) return

            // Only cells that still have a listener are clicked, and performClick routes through
            // onClick, so each one counts as a normal tap checked by the presenter.
            if (gridLayout.getChildAt(it).hasOnClickListeners()) {
                gridLayout.getChildAt(it).performClick()
                countRipple++
            }
        }
    }

}
