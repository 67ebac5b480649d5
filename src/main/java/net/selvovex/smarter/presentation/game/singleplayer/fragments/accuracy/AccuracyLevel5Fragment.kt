/*
 * Runs a round where the player taps one grid tile and wins only if its tag equals the presenter's
 * winningTag. Each grid child is a ViewGroup wrapping a SquareImageView, and tiles are found by
 * walking those wrappers. Clicks pass the presenter's isPlayable check and ClickThrottle before
 * the tag is compared. On a miss, tiles sharing the clicked tag turn wrongColor and tiles sharing
 * winningTag turn correctColor. Only after both passes does onWrongAnswer run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import app.accuracy.AccuracyGridLevel
import app.game.base2.LevelView
import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.game.levels2.GridBuilder
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class AccuracyLevel5Fragment : BaseLevelFragment<AccuracyGridLevel>(), LevelView,
    View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun getLevelId(): Int {
        return 5
    }

    fun getLevelDescription(): String {
        return StringResources.getString(R.string.multi_tasking)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        val levelsUseCaseFactory = gameState
        val localUserProfileFactory = levelRepo
        val mediaRepository = scoreTracker
        val cloudUserProfileFactory = timerSource
        val leaderboardFactory = hintManager
        val schedulerProvider = timeSource
        val interstitialAdRepository = progressTracker
        val analyticsRepository = adManager

        // No mode is assigned after construction, so the presenter keeps whatever mode its
        // constructor sets.
        presenter = AccuracyGridLevel(
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            levelsUseCaseFactory,
            localUserProfileFactory
        )
    }

    override fun onClick(view: View?) {
        val presenter = this.presenter
        // A null view throws here, before the playable and throttle checks, and the tag is read as
        // a string.
        val tag = view!!.tag.toString()
        if (presenter.isPlayable()) {
            if (ClickThrottle.canClick(300L)) {
                presenter.observeCoins()
                presenter.observeProfile()
                val winningTag = presenter.winningTag
                // A match goes straight to onCorrectAnswer, and no tile is recoloured.
                if (winningTag == tag) {
                    presenter.onCorrectAnswer()
                } else {
                    // Mark the clicked tiles as wrong
                    val fragment = presenter.requireView() as AccuracyLevel5Fragment
                    (0 until fragment.gridLayout.childCount).forEach { i ->
                        val layout = fragment.gridLayout.getChildAt(i) as ViewGroup
                        // The wrapper's first child must be a SquareImageView or the cast throws,
                        // and every tile carrying the clicked tag is coloured.
                        val imageView = layout.getChildAt(0) as SquareImageView
                        if (tag == imageView.tag) {
                            GridBuilder.setTileColor(imageView, ThemeResources.wrongColor)
                        }
                    }
                    // Reveal the winning tiles
                    val winningFragment = presenter.requireView() as AccuracyLevel5Fragment
                    (0 until winningFragment.gridLayout.childCount).forEach { i ->
                        val layout = winningFragment.gridLayout.getChildAt(i) as ViewGroup
                        val imageView = layout.getChildAt(0) as SquareImageView
                        // With tapped tag "2" and winningTag "5", tiles tagged "2" end wrong and
                        // tiles tagged "5" end correct.
                        if (winningTag == imageView.tag) {
                            GridBuilder.setTileColor(imageView, ThemeResources.correctColor)
                        }
                    }
                    // Runs after both colour passes, so the answer is on screen before the
                    // presenter handles the miss.
                    presenter.onWrongAnswer()
                }
            }
        }
    }

    /**
     * The layout resource is the same one AccuracyLevel46Fragment uses, whose tiles that fragment
     * also reads as wrapped views.
     */
    override fun getLayoutResId(): Int
        = R.layout.fragment_accuracy_level_46
}
