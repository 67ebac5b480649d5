/*
 * Runs multiplayer accuracy level 20, where the player taps one tile in a grid and the tile's tag
 * is compared with the presenter's winningItem. The fragment builds an AccuracyPercentLevel
 * presenter from the base class's shared dependencies plus the host activity, and every tap goes
 * through onClick. A tap that passes the playable check and the throttle first calls observeCoins
 * and observeProfile. It then either reports a correct answer, or recolors the chosen and winning
 * tiles and calls startObserving.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.game.levels2.GridBuilder
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.game.base2.LevelView
import multiplayer.accuracy.AccuracyPercentLevel
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerAccuracyLevel20Fragment : MultiplayerBaseLevelFragment<AccuracyPercentLevel>(), LevelView, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun getLayoutResId(): Int {
        return R.layout.fragment_accuracy_level_20_multiplayer
    }

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null dataStore that also
        // implements MultiplayerApiObserver, or the casts or !! throw here.
        presenter = AccuracyPercentLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager,
                timeSource, progressTracker, adManager, (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun getLevelId(): Int {
        return 20
    }

    override fun onClick(view: View?) {
        // A null view throws at !!, and a tile with no tag gives the string "null" because
        // toString is called on a nullable value.
        val chosenItemTag = view!!.tag.toString()

        if (presenter.isPlayable()) {
            if (ClickThrottle.canClick(300L)) {
                presenter.observeCoins()
                presenter.observeProfile()

                val target = presenter.winningItem

                // This is string equality, so the tag text must match winningItem exactly to count
                // as correct.
                if (target == chosenItemTag) {
                    presenter.onCorrectAnswer()
                } else {
                    // Mark the wrongly chosen tile
                    (presenter.requireView() as MultiplayerAccuracyLevel20Fragment).gridLayout.forEach {
                        // Each grid cell must be a ViewGroup holding the tagged SquareImageView as
                        // child 0, or these casts throw ClassCastException.
                        val parentView = it as ViewGroup
                        val squareImageView = parentView.getChildAt(0) as SquareImageView

                        if (chosenItemTag == squareImageView.tag) {
                            GridBuilder.setTileColor(squareImageView, ThemeResources.colorTextSecondary)
                        }
                    }

                    // Reveal the winning tile
                    (presenter.requireView() as MultiplayerAccuracyLevel20Fragment).gridLayout.forEach {
                        val parentView = it as ViewGroup
                        val squareImageView = parentView.getChildAt(0) as SquareImageView

                        if (target == squareImageView.tag) {
                            GridBuilder.setTileColor(squareImageView, ThemeResources.colorCardFront)
                        }
                    }

                    // startObserving runs only on the wrong-answer path, after both tiles have
                    // been recolored.
                    presenter.startObserving()
                }
            }
        }

    }

    override fun getLevelTitle(): String = StringResources.getString(R.string.the_shade_of_blue)
}
