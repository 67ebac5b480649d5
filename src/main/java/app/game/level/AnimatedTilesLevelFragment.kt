/*
 * Drives a level shown on a DexterityLevel27Fragment, and every override casts requireView() to
 * that type, so the presenter must be attached to such a view or the cast throws. When the level
 * is ready, it shows the instructions, sets the reward flag and posts a ViewRunnable carrying the
 * current level onto the box. A hint removes a random half of the piece views. A consumed save-me
 * resets the round, re-animates the layout's children and moves the box back to its saved position
 * before refreshing the layout.
 */
package app.game.level

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui.ActionRunnable
import app.game.ui.ViewRunnable
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment

class AnimatedTilesLevelFragment(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    val isTimed = true
    val hasCountdown = true

    /**
     * Computed on each read. Together with maxLevel they give the range 1 to 3, while roundsCount
     * reports 2.
     */
    val minLevel: Int
        get() = 1

    val maxLevel: Int
        get() = 3

    override fun roundsCount(): Int = 2

    /**
     * isFinished is set before super.onDestroy, so it stays true even if super throws, and any
     * Throwable from either step is swallowed.
     */
    override fun onDestroy() {
        try {
            isFinished = true
            super.onDestroy()
        } catch (_: Throwable) {
        }
    }

    override fun onLevelPrepared() {
        (requireView() as DexterityLevel27Fragment).apply {
            showInstructions()
        }
        hasReward = true
        val view = requireView()
        val currentLevel = level
        val fragment = view as DexterityLevel27Fragment
        // post queues the runnable on the box's UI thread instead of running it now. currentLevel
        // captures the level value at this moment, so a later change to level does not reach the
        // runnable.
        fragment.box.post(ViewRunnable(fragment, currentLevel, 6))
    }

    override fun useHint() {
        super.useHint()
        (requireView() as DexterityLevel27Fragment).apply {
            val pieces = pieceViews
            // The half is computed once, from the size after the shuffle, and each pass removes
            // whatever is now at index 0 from both gameLayout and the list. With 7 pieces, 7 / 2 =
            // 3 random pieces go and 4 stay, and an empty list gives an empty range, so nothing is
            // removed.
            pieces.shuffle()
            (0 until pieces.size / 2).forEach { _ ->
                gameLayout.removeView(pieces[0])
                pieces.takeIf { it.isNotEmpty() }?.removeAt(0)
            }
        }
    }

    override fun onSaveMeConsumed() {
        resetRound()
        (requireView() as DexterityLevel27Fragment).apply {
            val layout = inflatedView!! as ViewGroup
            val childCount = layout.childCount
            // Child 0 is never touched, and nothing happens unless the layout has at least three
            // children. With 5 children, indices 1 to 4 are made visible and animated with both
            // durations at 220 ms, each child passed as both view arguments.
            if (childCount > 2) {
                for (index in 1 until childCount) {
                    layout.getChildAt(index).visibility = View.VISIBLE
                    animateOutToLeftInFromRight(
                        ActionRunnable(13),
                        layout.getChildAt(index),
                        layout.getChildAt(index),
                        220L,
                        220L
                    )
                }
            }
        }
        with(requireView() as DexterityLevel27Fragment) {
            // Anchors and last positions both take the saved values, so the two pairs agree once
            // the box is restored.
            overlapHandled = true
            anchorTop = savedTopPosition
            anchorLeft = savedLeftPosition
            lastTopPosition = anchorTop
            lastLeftPosition = anchorLeft
            dragOffset = savedDragOffset
            val boxParams = box.layoutParams as FrameLayout.LayoutParams
            boxParams.leftMargin = lastLeftPosition
            boxParams.topMargin = lastTopPosition
            boxParams.rightMargin = dragOffset
            // Reassigning layoutParams is what makes the new margins take effect, because only
            // mutating boxParams in place would not request a new layout.
            box.layoutParams = boxParams
            pieceViews.forEach { view ->
                view.requestFocus()
                view.requestLayout()
                view.invalidate()
            }
            gameLayout.requestLayout()
            gameLayout.invalidate()
            // bringToFront runs after the pieces are re-laid out, so the box is drawn above them,
            // and scheduleBoxRefresh comes last, once margins and order are set.
            box.bringToFront()
            scheduleBoxRefresh()
        }
    }
}
