/*
 * Shows a grid of square image tiles and sends every tap to a GridShuffleGame presenter, which
 * injectDependencies builds. Each tile's picture is the second element of a choice pair. buildGrid
 * adds the tiles. updateGrid runs the base update first, then re-arms each tile's listener and
 * restores it to a full, visible state. A tap on a ready, unfinished game removes that tile's
 * listener and zooms it out before checkStep runs. zoomOutSome taps random tiles that still have a
 * listener, using the same onClick path.
 */
package app.multiplayer.grid

import android.view.View
import android.widget.ImageView
import app.cardgame.GridShuffleGame
import net.selvovex.entities.levels.RPairDouble
import app.game.base2.LevelView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3GeneratorImpl
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerImageGridFragment :
    MultiplayerBaseGridLayoutLevelFragment<GridShuffleGame>(),
    LevelView {

    /**
     * Set on every onClick call, including the ones zoomOutSome makes, before the view is cast.
     */
    var lastClickedView: View? = null

    override fun getLevelId() = 303

    override fun updateGrid(
        columns: Int,
        rows: Int,
        choises: List<*>,
    ) {
        // The loop below reads columns * rows children and choices by index. Each child must be a
        // SquareImageView, and each pair's second element must be an Int image resource.
        super.updateGrid(columns, rows, choises)
        val size = columns * rows
        for (i in 0 until size) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this)
            view.setScaleType(ImageView.ScaleType.FIT_CENTER)
            view.setImageResource((choises[i] as RPairDouble<*, *>).second as Int)
            // Undoes an earlier zoom-out, so tiles tapped in the last round come back unanimated,
            // opaque and visible; the listener set above replaces the null one that onClick left.
            view.clearAnimation()
            view.alpha = 1.0f
            view.visibility = View.VISIBLE
        }
    }

    public override fun buildGrid(columns: Int, rows: Int) {
        val margin = DimensionUtils.convertDpToPx(10.0f)
        val radius = DimensionUtils.convertDpToPx(8.0f).toFloat()
        val elevation = DimensionUtils.convertDpToPx(3.0f).toFloat()
        GridLayoutHelper.setupGrid(gridLayout, columns, rows, margin)
        val size = columns * rows
        for (i in 0 until size) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            // This generated id is what onClick passes to checkStep to name the tile.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            squareImageView.background = getSelectableBackground()
            gridLayout.addView(squareImageView)
        }
    }

    override fun injectDependencies() {
        val gridShuffleGame = GridShuffleGame(gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            DexterityLevel3GeneratorImpl(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
        gridShuffleGame.introShown = true
        presenter = gridShuffleGame
    }

    override fun matchesIndex(
        secondInPair: Int,
        image: Int,
        viewId: Int,
        view: View,
    ): Boolean {
        // Every view counts as a match, whatever the arguments.
        return true
    }

    override fun onClick(v: View?) {
        lastClickedView = v
        val squareImageView = v as SquareImageView
        val image = squareImageView.backgroundImage
        val gridShuffleGame = presenter as GridShuffleGame
        // Only a ready, unfinished game removes the listener and starts the 230 ms zoom-out.
        // checkStep still runs for every tap, with 0 first and the tile's backgroundImage second.
        if (!gridShuffleGame.isFinished && gridShuffleGame.isReady) {
            squareImageView.setOnClickListener(null)
            animateZoomOut(v, 230L)
        }
        (presenter as GridShuffleGame).checkStep(0, image, squareImageView.id)
    }

    override fun zoomOutSome(
        columns: Int,
        rows: Int,
        viewId: Int,
        animate: Boolean,
    ) {
        // Integer division: 20 tiles give 4, and the check below stops only once the count exceeds
        // it, so up to 5 tiles are tapped. Fewer than 5 tiles give 0 and a single tap.
        val minCountToZoomOut = gridLayout.childCount / 5
        var countZoomedOut = 0
        val possibleIndexes = java.util.ArrayList<Int>()

        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                possibleIndexes.add(i)
            }
        }

        possibleIndexes.shuffle()
        for (index in possibleIndexes) {
            if (countZoomedOut > minCountToZoomOut) {
                return
            }
            // Tiles already tapped have no listener and are skipped. performClick goes through
            // onClick, which updates lastClickedView and calls checkStep.
            if (gridLayout.getChildAt(index).hasOnClickListeners()) {
                gridLayout.getChildAt(index).performClick()
                ++countZoomedOut
            }
        }
    }
}
