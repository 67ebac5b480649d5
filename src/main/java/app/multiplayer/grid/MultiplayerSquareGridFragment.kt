/*
 * Shows a grid of square image tiles drawn from the second element of each choice pair and drives
 * a MultiplayerGridMatchGame that matches by image. updateGrid re-arms every tile and hides the
 * ones whose image value is 0. Only a tap on a tile showing the game's targetValue removes its
 * listener and zooms it out. Every tap still reaches checkStep with the image and the view id.
 * matchesIndex accepts a tile by image or by id.
 */
package app.multiplayer.grid

import android.view.View
import app.cardgame.MultiplayerGridMatchGame
import app.game.base2.LevelView
import app.dexterity.DexterityLevelDataSource
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerSquareGridFragment :
    MultiplayerBaseGridLayoutLevelFragment<MultiplayerGridMatchGame>(),
    LevelView,
    View.OnClickListener {

    var lastClickedView: View? = null

    override fun getLevelId() = 317

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        // The cast is unchecked, so a wrong element type surfaces only at the "as Int" casts
        // below.
        @Suppress("UNCHECKED_CAST") val choises = choises as List<RPairDouble<Int, Any?>>
        super.updateGrid(columns, rows, choises)

        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this)
            view.setImageResource(choises[i].second as Int)

            // A 0 image hides the tile with INVISIBLE, which keeps its cell in the grid.
            if (choises[i].second as Int? != 0) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Animates the ask text with the instructions string resource.
     */
    fun showInstructions() {
        animateAskText(R.string.multiplayer_number_grid_instructions)
    }

    override fun buildGrid(columns: Int, rows: Int) {
        val margin = DimensionUtils.convertDpToPx(10.0f)

        GridLayoutHelper.setupGrid(gridLayout, columns, rows, margin)
        for (i in 0 until columns * rows) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            // Each tile gets a generated id, which onClick passes to checkStep and matchesIndex
            // compares.
            squareImageView.background = selectableBackground
            gridLayout.addView(squareImageView)
        }
    }

    override fun injectDependencies() {
        val multiplayerGridMatchGame = MultiplayerGridMatchGame(gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            DexterityLevelDataSource(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver)
        multiplayerGridMatchGame.introShown = true
        // Both flags are set on the game before it becomes the presenter.
        multiplayerGridMatchGame.matchByImage = true
        presenter = multiplayerGridMatchGame
    }

    override val defaultText get() = StringResources.getString(R.string.multiplayer_square_grid_default_text)

    override fun matchesIndex(
        secondInPair: Int,
        image: Int,
        viewId: Int,
        view: View,
    ): Boolean {
        // Either a matching backgroundImage or a matching id is enough. secondInPair is not used.
        val squareImageView = view as SquareImageView
        return squareImageView.backgroundImage == image ||
            squareImageView.id == viewId
    }

    override fun onClick(v: View?) {
        lastClickedView = v
        val squareImageView = v as SquareImageView
        val image = squareImageView.backgroundImage
        val multiplayerGridMatchGame = presenter as MultiplayerGridMatchGame
        if (!multiplayerGridMatchGame.isFinished && multiplayerGridMatchGame.isReady) {
            // A wrong tile keeps its listener and can be tapped again. The target tile zooms out
            // and loses its listener until the next updateGrid re-arms it.
            if (image == multiplayerGridMatchGame.targetValue) {
                squareImageView.setOnClickListener(null)
                animateZoomOut(v, 230L)
            }
        }
        (presenter as MultiplayerGridMatchGame).checkStep(0, image, squareImageView.id)
    }

}
