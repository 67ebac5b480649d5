package app.game.levels3

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui.ActionRunnable
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as Pair
import app.ui.util.StringResources
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import multitasking.Level4ActionTask
import multitasking.MultitaskingRoundGenerator
import java.util.ArrayDeque
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel4Fragment

/**
 * Multitasking level 4: the items of a shuffled queue are shown one at a time on the
 * center image, and the user swipes on each of them.
 */
class SwipeSequenceLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val dataSource: MultitaskingRoundGenerator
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

    /** Set in [exitLevel], cleared when a new sequence is loaded. */
    var swipeReady = false

    /** When true, the next [prepareInBackground] call only clears this flag. */
    var skipNextReset = false

    /** FIFO queue filled with shuffled items in [prepareInBackground]. */
    val pendingItems = ArrayDeque<Pair<Int, Int>>()

    /** The user's swipe, shown in the result message. */
    var lastUserSwipe = ""

    override fun canUseHint() = false

    fun getStartDelay() = 0
    fun getEndDelay() = 0
    override fun roundsCount() = 10

    // -------------------------------------------------------------------------
    // Sequence management
    // -------------------------------------------------------------------------

    override fun prepareInBackground() {
        // The flag is set in onNext() just before super.onNext(). A
        // prepareInBackground() call reached from there returns here, so the queue being advanced is not
        // refilled and swipeReady survives.
        if (skipNextReset) {
            // Consume the flag — do NOT clear swipeReady, and do NOT overwrite pendingItems.
            skipNextReset = false
            return
        }
        swipeReady = false
        super.prepareInBackground()
        // The queue is cleared before it is refilled, so no items from the previous load remain.
        // Every load gets a new random order.
        pendingItems.clear()
        pendingItems.addAll(dataSource.buildRoundOptions().shuffled())
    }

    override fun onLevelPrepared() {
        val levelView = view
        // peekFirst() returns null on an empty ArrayDeque, and .second would then throw. This
        // needs a loaded, non-empty queue.
        val resId: Int = pendingItems.peekFirst().second
        val fragment = levelView as MultitaskingLevel4Fragment
        fragment.getCenterImageView().post(Level4ActionTask(fragment, resId, 0))
        (view as BaseLevelFragment<*>).animateAskTitle(dataSource.buildTitle())
    }

    override fun buildFailedText(): String =
        StringResources.getString(2131821218, lastUserSwipe, dataSource.labelFor(pendingItems.peekFirst().first))

    // -------------------------------------------------------------------------
    // Advancing through the queue
    // -------------------------------------------------------------------------

    override fun onNext() {
        // Makes the next prepareInBackground() call return without touching swipeReady or pendingItems.
        skipNextReset = true
        super.onNext()
        // This drops the item just answered, so the head is now the next item to show. On an empty
        // queue poll() returns null instead of throwing.
        pendingItems.poll()
        // The sequence ends at whichever comes first: 10 rounds or an empty queue. With 6 items it
        // finishes after the sixth.
        if (level > roundsCount() || pendingItems.isEmpty()) {
            onCorrectAnswer()
        } else {
            val fragment = view as MultitaskingLevel4Fragment
            fragment.getCenterImageView().post(Level4ActionTask(fragment, pendingItems.peekFirst().second, 0))
            updateRoundText()
        }
    }

    /**
     * Moves to the next item of the queue without calling super.onNext().
     */
    fun advanceRound() {
        // The round is counted here directly because super.onNext() is not called.
        // skipNextReset is also left untouched.
        level++
        pendingItems.poll()
        if (level > roundsCount() || pendingItems.isEmpty()) {
            onCorrectAnswer()
        } else {
            val fragment = view as MultitaskingLevel4Fragment
            fragment.getCenterImageView().post(Level4ActionTask(fragment, pendingItems.peekFirst().second, 0))
            updateRoundText()
        }
    }

    fun exitLevel() {
        screen().clearAnimations()
        val fragment = view as MultitaskingLevel4Fragment
        fragment.animateOutToLeftInFromRight(
            ActionRunnable(22),
            fragment.getCenterImageView(),
            fragment.getCenterImageView(),
            220L,
            220L
        )
        // This is set right after the exit animation starts, which runs 220 ms out and 220 ms in.
        // It is not set after the animation ends.
        swipeReady = true
    }
}
