/*
 * Abstract base for multiplayer grid-tap levels drawn as square image tiles. buildGrid adds rows ×
 * columns clickable tiles, and updateGrid shows them and sets each image from the round's choices.
 * A tap sends the tile's backgroundImage and view id to the MultiplayerGridTapLevel presenter
 * built in injectDependencies. matchesIndex finds a tile by either of those values.
 */
package multiplayer.fragments

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.levels.multiplayer.MultiplayerGridTapLevel
import app.levels.multiplayer.MultiplayerSquareGridView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

abstract class MultiplayerSquareGridFragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerGridTapLevel>(), MultiplayerSquareGridView, View.OnClickListener {

    override fun buildGrid(rows: Int, columns: Int) {
        // Converts 10dp to pixels once and uses it for both the grid configuration and each tile's
        // layout params.
        val margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.configure(gridLayout, rows, columns, margin)

        // For example, 3 rows by 4 columns add 12 tiles. generateViewId gives each tile a distinct
        // id, which onClick later passes on as clickedId.
        val size = rows * columns
        for (i in 0 until size) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = GridLayoutHelper.createParams(margin)
            squareImageView.setId(View.generateViewId())
            squareImageView.isClickable = true
            squareImageView.background = getSelectableBackground()
            gridLayout.addView(squareImageView)
        }
    }

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)

        // Needs one choises entry per child, each an IntPair whose second value is a resource id.
        // Click listeners are attached here rather than in buildGrid, so tiles only react after
        // the first update.
        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            squareImageView.visibility = View.VISIBLE
            squareImageView.setOnClickListener(this)
            squareImageView.setImageResource((choises[i] as IntPair<*, *>).second as Int)
        }
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = this.gameState
        val localUserProfileFactory = this.levelRepo
        val mediaRepository = this.scoreTracker
        val cloudUserProfileFactory = this.timerSource
        val leaderboardFactory = this.hintManager
        val executionContext = this.timeSource
        val interstitialAdRepository = this.progressTracker
        val analyticsRepository = this.adManager
        val boardGrid = getBoardGrid()
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = (activity as MultiplayerApiObserver)
        val presenter = MultiplayerGridTapLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, boardGrid, dataStore, apiObserver)
        // Only introShown is set before the presenter is stored. level and isRoundActive are not
        // touched here, unlike the other multiplayer fragments.
        presenter.introShown = true
        this.presenter = presenter
    }

    abstract fun getBoardGrid(): LevelDataSource

    override fun matchesIndex(clickedIndex: Int, clickedIndexText: Int, clickedId: Int, child: View): Boolean {
        // A tile matches when its image equals clickedIndexText or its view id equals clickedId.
        return (child as SquareImageView).backgroundImage == clickedIndexText || child.id == clickedId
    }

    override fun onClick(view: View?) {
        val presenter = presenter
        // This unguarded cast requires the listener to be registered only on SquareImageView
        // tiles, as updateGrid does. A null view throws here.
        val rImageView = view as SquareImageView
        presenter.checkStep(0, rImageView.backgroundImage, rImageView.id)
    }
}
