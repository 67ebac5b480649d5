/*
 * Runs a level with a grid of icons in which a click picks an icon by its tag, judged by an
 * AccuracyLevel14Mode presenter against its winningTag. Each grid child must be a ViewGroup whose
 * first child is a SquareImageView, because both onLevelReset() and onClick() cast to that shape.
 * A wrong pick tints the clicked and the winning icons before the presenter is told, and
 * onLevelReset() removes those tints. A click during an answer cuts the wait short instead of
 * picking again.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import app.accuracy.AccuracyLevel14Mode
import app.game.base2.LevelView
import app.game.levels2.GridBuilder
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel14Fragment_11 : BaseLevelFragment<AccuracyLevel14Mode>(), LevelView, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun getLayoutResId(): Int
        = R.layout.fragment_accuracy_icon_extra_element

    fun getLevelDescription(): String {
        return StringResources.getString(R.string.ac14_hint)
    }

    override fun getLevelId(): Int = 14

    override fun injectDependencies() {
        val levelsUsecaseFactory = this.levelsUsecaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val executionContext = this.executionContext
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        presenter = AccuracyLevel14Mode(executionContext, interstitialAdRepository,
                analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onLevelReset() {
        super.onLevelReset()
        // Clears every icon's colour filter, so tints from the last wrong answer are gone for the
        // next round.
        val childCount = gridLayout.childCount
        var i = 0
        while (i < childCount) {
            val child: View = gridLayout.getChildAt(i)
            val child1: View = (child as ViewGroup).getChildAt(0)
            (child1 as SquareImageView).clearColorFilter()
            i++
        }
    }

    override fun onClick(view: View?) {
        val presenter = this.presenter
        val tag = view!!.tag.toString()

        // Clicks are dropped when the presenter is not playable or when ClickThrottle, given 1000,
        // does not allow one. Coin and profile observation start only for clicks that pass both
        // checks.
        if (!presenter.isPlayable()) return
        if (!ClickThrottle.isClickAllowed(1000)) return

        presenter.observeCoins()
        presenter.observeProfile()

        // A click while an answer is under way cancels the base fragment's delayed start and ends
        // the mini timer at once. The first click sets isAnswering, so later clicks land here.
        if (presenter.isAnswering) {
            (presenter.view as BaseLevelFragment<*>).cancelDelayedStart()
            presenter.onMiniTimerEnd()
        } else {
            presenter.isAnswering = true
            // The clicked tag, as a String, is compared with winningTag; equal means the answer is
            // correct.
            if (presenter.winningTag == tag) {
                presenter.onCorrectAnswer()
            } else {
                // Mark the clicked icons as wrong
                val fragment = presenter.view as AccuracyLevel14Fragment_11
                val childCount1 = fragment.gridLayout.childCount
                for (i in 0 until childCount1) {
                    val child = fragment.gridLayout.getChildAt(i)
                    val child1 = (child as ViewGroup).getChildAt(0) as SquareImageView
                    // The clicked tag is a String, so an icon matches only if its own tag is a
                    // String with the same text. Every such icon is tinted, not just the one
                    // clicked.
                    if (tag == child1.tag) {
                        GridBuilder.setTileColor(child1, ThemeResources.colorTextSecondary)
                    }
                }

                // Highlight the winning icons
                val fragment1 = presenter.view as AccuracyLevel14Fragment_11
                // The winning icons are tinted after the wrong ones, in colorCardFront.
                val childCount2 = fragment1.gridLayout.childCount
                for (i in 0 until childCount2) {
                    val child = fragment1.gridLayout.getChildAt(i)
                    val child1 = (child as ViewGroup).getChildAt(0) as SquareImageView
                    if (presenter.winningTag == child1.tag) {
                        GridBuilder.setTileColor(child1, ThemeResources.colorCardFront)
                    }
                }

                // Called last, so both tints are already set when the presenter handles the wrong
                // answer.
                presenter.onWrongAnswer()
            }
        }
    }

    companion object {

        private val defaultValue = 0
    }
}
