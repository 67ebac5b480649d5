/*
 * Runs a round where the player taps one grid tile and wins only if its tag equals the presenter's
 * winningTag. Clicks pass the presenter's isPlayable check and ClickThrottle before the tag is
 * compared. On a miss, the fragment colours every tile sharing the clicked tag as wrong and every
 * tile sharing winningTag as correct. Only after both passes does it call onWrongAnswer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import app.accuracy.AccuracyLevel4Logic
import app.game.base2.LevelView
import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.game.levels2.GridBuilder
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class AccuracyLevel4Fragment : BaseLevelFragment<AccuracyLevel4Logic>(), LevelView, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun getLevelId(): Int {
        return 4
    }

    fun getLevelDescription(): String {
        return StringResources.getString(R.string.multi_tasking)
    }

    override fun onViewInflated() {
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

        presenter = AccuracyLevel4Logic(
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            levelsUseCaseFactory,
            localUserProfileFactory
        )
        // Set after construction, so the presenter's constructor runs with its own default mode.
        presenter.mode = 1
    }

    override fun onClick(view: View?) {
        val presenter = this.presenter
        // A null view throws here, before the playable and throttle checks.
        val tag = view!!.tag.toString()
        if (presenter.isPlayable()) {
            if (ClickThrottle.canClick(300L)) {
                presenter.observeCoins()
                presenter.observeProfile()
                val winningTag = presenter.winningTag
                // Tags are compared as strings, so a tile tagged "7" wins only when winningTag is
                // exactly "7".
                if (winningTag == tag) {
                    presenter.onCorrectAnswer()
                } else {
                    // Mark the clicked tiles as wrong
                    val fragment = presenter.requireView() as AccuracyLevel4Fragment
                    (0 until fragment.gridLayout.childCount).forEach { i ->
                        val imageView = fragment.gridLayout.getChildAt(i) as SquareImageView
                        // Every direct child of gridLayout must be a SquareImageView, or the cast
                        // throws, and all tiles sharing the clicked tag are coloured, not just the
                        // one tapped.
                        if (tag == imageView.tag) {
                            GridBuilder.setTileColor(imageView, ThemeResources.wrongColor)
                        }
                    }
                    // Reveal the winning tiles
                    val winningFragment = presenter.requireView() as AccuracyLevel4Fragment
                    (0 until winningFragment.gridLayout.childCount).forEach { i ->
                        val imageView = winningFragment.gridLayout.getChildAt(i) as SquareImageView
                        // With tapped tag "3" and winningTag "7", tiles tagged "3" got wrongColor
                        // above and tiles tagged "7" get correctColor here.
                        if (winningTag == imageView.tag) {
                            GridBuilder.setTileColor(imageView, ThemeResources.correctColor)
                        }
                    }
                    // Called after both colour passes, so the revealed answer is already on screen
                    // when the presenter handles the miss.
                    presenter.onWrongAnswer()
                }
            }
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.fragment_accuracy_level_46
}
