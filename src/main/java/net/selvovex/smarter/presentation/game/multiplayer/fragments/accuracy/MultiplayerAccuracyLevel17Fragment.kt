/*
 * Scores taps on the tiles of a grid in multiplayer accuracy level 17 by comparing the tapped
 * view's tag with the presenter's winningTag. A match calls onCorrectAnswer. A miss recolours the
 * tapped tile and the winning tile, then calls startObserving on the presenter. The presenter is
 * built in injectDependencies from the host activity, which must be a MultiplayerLevelActivity
 * with a non-null dataStore and must also implement MultiplayerApiObserver, or the casts throw.
 * Taps are ignored unless the presenter reports the level playable and ClickThrottle allows them.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import throttle.ClickThrottle
import app.game.levels2.GridBuilder
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.AccuracyLevel17Logic
import app.game.base2.LevelView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class MultiplayerAccuracyLevel17Fragment : MultiplayerBaseLevelFragment<AccuracyLevel17Logic>(), LevelView, View.OnClickListener {

    /**
     * Every child is cast to SquareImageView in onClick, so the layout must hold only such tiles.
     */
    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun getLayoutResId() = R.layout.fragment_accuracy_level17

    override fun getLevelId() = 17

    override fun getLevelTitle(): String = StringResources.getString(R.string.accuracy_level_17_title)

    override fun injectDependencies() {
        presenter = AccuracyLevel17Logic(levelsUseCaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, schedulerProvider, interstitialAdRepository, analyticsRepository,
                (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {

    }

    override fun onClick(view: View?) {
        val presenter = presenter
        // Tags are compared as strings, and a tile with no tag yields "null" here because toString
        // is called on the nullable tag.
        val clickedTagString = view!!.tag.toString()
        if (presenter.isPlayable()) {
            //prevent double click
            if (ClickThrottle.isAllowed(300L)) {
                presenter.observeCoins()
                presenter.observeProfile()

                val winningTag = presenter.winningTag
                if (winningTag == clickedTagString) {
                    presenter.onCorrectAnswer()
                } else {
                    // The presenter's view is expected to be this fragment, and the cast throws
                    // otherwise.
                    val clickedView = presenter.requireView() as MultiplayerAccuracyLevel17Fragment
                    for (index in 0 until clickedView.gridLayout.childCount) {
                        val squareImageView = clickedView.gridLayout
                                .getChildAt(index) as SquareImageView

                        // Every tile that carries the tapped tag is coloured, so tiles with
                        // duplicate tags are all marked.
                        if (clickedTagString == squareImageView.tag) {
                            GridBuilder.setTileColor(squareImageView, ThemeResources.colorTextSecondary)
                        }
                    }

                    val winningView = presenter.requireView() as MultiplayerAccuracyLevel17Fragment
                    for (index in 0 until winningView.gridLayout.childCount) {
                        val squareImageView = winningView.gridLayout
                                .getChildAt(index) as SquareImageView

                        if (winningTag == squareImageView.tag) {
                            GridBuilder.setTileColor(squareImageView, ThemeResources.colorCardFront)
                        }
                    }

                    // startObserving is reached only on a miss, after both recolouring passes.
                    presenter.startObserving()
                }
            }
        }
    }
}
