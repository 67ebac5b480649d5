/*
 * Multiplayer screen for accuracy level 11, a grid of tagged tiles. A tap's tag is compared with
 * the presenter's winningTag. A match reports a correct answer. A miss tints the tapped tile and
 * the correct tile, then reports a wrong answer. The presenter is built with the host activity's
 * data store and the activity itself as API observer. The host must therefore be a
 * MultiplayerLevelActivity that also implements MultiplayerApiObserver, with a non-null dataStore.
 * resetPage removes the tints before the next round.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup

import androidx.gridlayout.widget.GridLayout

import butterknife.BindView

import multiplayer.accuracy.MultiplayerAccuracyLevel11Logic
import app.game.base2.LevelView

import app.game.levels2.GridBuilder
import app.ui.util.StringResources
import app.ui.util.ThemeResources

import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultiplayerAccuracyLevel11Fragment : MultiplayerBaseLevelFragment<MultiplayerAccuracyLevel11Logic>(), LevelView, View.OnClickListener {

    companion object {
        /**
         * Index of the tile image inside each grid cell, used by resetPage.
         */
        const val LEVEL_INDEX = 0
    }

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun getLevelId(): Int {
        return 11
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.tile_same_angle)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_multiplayer_accuracy_11
    }

    override fun injectDependencies() {
        val gameState = gameState
        val levelRepo = levelRepo
        val scoreTracker = scoreTracker
        val timerSource = timerSource
        val hintManager = hintManager
        val timeSource = timeSource
        val progressTracker = progressTracker
        val adManager = adManager
        // The !! throws if the activity has not yet created its dataStore.
        val store: MultiplayerGameLogicApiDataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver: MultiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = MultiplayerAccuracyLevel11Logic(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, store, apiObserver)
    }

    /**
     * Does not call super, so the parent's label visibility and its 30000 ms default round time
     * are not applied on this screen.
     */
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * The tapped view must have a tag, which is compared as a String. Taps are ignored while the
     * presenter is not playable, and the ClickThrottle check runs only after that check passes.
     */
    override fun onClick(view: View?) {
        val presenter: MultiplayerAccuracyLevel11Logic = presenter
        val identifier: String = view!!.tag.toString()
        if (!presenter.isPlayable()) {
            return
        }
        if (!ClickThrottle.isAllowed(1000L)) {
            return
        }
        presenter.observeCoins()
        presenter.observeProfile()
        // A tap during an active round ends it (stopping the mini timer) without judging the tile.
        // Otherwise the tap starts the round and is judged at once.
        if (presenter.roundActive) {
            (presenter.getView() as BaseLevelFragment<*>).stopMiniTimer()
            presenter.finishRound()
        } else {
            presenter.roundActive = true
            val correctIdentifier = presenter.winningTag
            if (correctIdentifier == identifier) {
                presenter.onCorrectAnswer()
                return
            }

            //apply overlay over the selected one
            val selectedView = presenter.getView() as MultiplayerAccuracyLevel11Fragment
            // Scans every cell and expects child 0 to be a SquareImageView, or the cast throws.
            // Every tile whose tag equals the tapped one gets the secondary color.
            for (i: Int in IntRange(0, selectedView.gridLayout.childCount - 1)) {
                val frameLayout = (selectedView.gridLayout.getChildAt(i) as ViewGroup).getChildAt(0) as SquareImageView
                if (identifier == frameLayout.tag) {
                    GridBuilder.applyTileColor(frameLayout, ThemeResources.colorTextSecondary)
                }
            }

            //apply correct selection
            val correctView = presenter.getView() as MultiplayerAccuracyLevel11Fragment
            // The same scan marks the correct tile or tiles with the card-front color before the
            // presenter is told about the wrong answer.
            for (i: Int in IntRange(0, correctView.gridLayout.childCount - 1)) {
                val frameLayout = (correctView.gridLayout.getChildAt(i) as ViewGroup).getChildAt(0) as SquareImageView
                if (correctIdentifier == frameLayout.tag) {
                    GridBuilder.applyTileColor(frameLayout, ThemeResources.colorCardFront)
                }
            }
            presenter.onWrongAnswer()
        }
    }

    /**
     * After the base reset, removes the color filter from each tile's image so no tint from the
     * last round remains.
     */
    override fun resetPage() {
        super.resetPage()
        for (i: Int in IntRange(0, gridLayout.childCount - 1)) {
            val clickableFrameLayout: View = (gridLayout.getChildAt(i) as ViewGroup).getChildAt(LEVEL_INDEX)
            (clickableFrameLayout as SquareImageView).clearColorFilter()
        }
    }

    // The grid screen's steps under the names MultiplayerAccuracyLevel11Logic calls (net MultiplayerAccuracyLevel11View):
    // the question (setMemorizeText / setFindImageText), the tiles back to their first look (resetViewsToInitial), and a
    // tile's own touch feedback.
    fun showHeaderMessage(stringRes: Int) = setAskTitle(stringRes)

    /**
     * These one-line functions forward to the base fragment, giving the presenter's steps their
     * own names.
     */
    fun resetTileFilters() = resetPage()

    fun createTileBackground() = getSelectableBackground()
}
