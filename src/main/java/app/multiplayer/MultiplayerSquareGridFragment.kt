/*
 * Multiplayer grid level whose cells are square image views. buildGrid creates width × height
 * clickable cells, each with a generated id. updateGrid gives each cell the image resource held in
 * the second element of its choice pair. Taps go to the presenter's checkStep with the cell's
 * image and id, the same two values matchesIndex uses to find a cell. injectDependencies builds a
 * MultiplayerSixGridLevel from the base fragment's services, the host activity's data store and
 * the activity as API observer, already marked as intro shown and ready.
 */
package app.multiplayer

import android.view.View
import app.levels.presenters.MultiplayerSixGridLevel
import app.levels.presenters.MultiplayerSixGridView
import app.levels3.ProportionalTileProvider
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerSquareGridFragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerSixGridLevel>(), MultiplayerSixGridView, View.OnClickListener {

    /**
     * The most recently tapped cell, stored before the presenter is told of the tap.
     */
    var lastClickedView: View? = null

    override fun getLevelId(): Int {
        return 111
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.rules_grid6)
    }

    override fun updateGrid(width: Int, height: Int, choises: List<*>) {
        super.updateGrid(width, height, choises)

        // The loop covers every child, so choises needs at least childCount entries or indexing
        // throws.
        for (i in 0 until gridLayout.childCount) {
            val childAt = gridLayout.getChildAt(i) as SquareImageView
            childAt.setOnClickListener(this)
            // The pair's second element is read as a Number and used as a drawable resource id.
            childAt.setImageResource(((choises[i] as IntPair<*, *>).second as Number).toInt())
            // A zero image resource marks an empty cell.
            if (((choises[i] as IntPair<*, *>).second as Int?) == 0) {
                childAt.visibility = View.INVISIBLE
            } else {
                childAt.visibility = View.VISIBLE
            }
        }
    }

    override fun buildGrid(width: Int, height: Int) {
        // The same 10dp margin sets up the grid and each cell's layout params.
        val margin = DimensionUtils.dp(10f)
        GridLayoutHelper.setupGrid(gridLayout, width, height, margin)
        // This is the cell count, for example 3 × 2 gives 6 cells.
        val widthOffset = width * height
        for (i in 0 until widthOffset) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            // Unique ids let matchesIndex and onClick identify a cell by id.
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = getSelectableBackground()
            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        var factory = this.gameState
        var profileFactory = this.localUserProfileFactory
        var repository = this.mediaRepository
        var userProfile = this.cloudUserProfileFactory
        var factory2 = this.leaderboardFactory
        var context = this.executionContext
        var adRepository = this.interstitialAdRepository
        var helper = this.adManager
        var provider = ProportionalTileProvider()
        // The host must be a MultiplayerLevelActivity with a non-null dataStore, or this throws.
        var store = (this.activity as MultiplayerLevelActivity).dataStore!!

        var card2 = this.getActivity()
        // The same activity must also implement MultiplayerApiObserver.
        var apiObserver = card2 as MultiplayerApiObserver
        var level = MultiplayerSixGridLevel(
                factory, profileFactory, repository, userProfile, factory2, context, adRepository, helper, provider, store, apiObserver
        )
        // The level is marked intro shown and ready before it becomes the presenter.
        level.introShown = (true)
        level.isReady = (true)
        presenter = (level)
    }

    override fun matchesIndex(i: Int, number: Int, viewId: Int, view: View): Boolean {
        val num = view as SquareImageView
        // Either test is enough: an equal background image or an equal view id.
        return num.backgroundImage == number || num.id == viewId
    }

    override fun onClick(view: View) {
        lastClickedView = view
        var getPresenter = presenter
        val sqSView = view as SquareImageView
        // Passes the cell's backgroundImage and id, the pair matchesIndex compares.
        getPresenter.checkStep(0, sqSView.backgroundImage, sqSView.id)
    }
}
