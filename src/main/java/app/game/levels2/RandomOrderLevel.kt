/*
 * Runs a memorize-then-pick level. One id from a shuffled set is held back, the remaining ids are
 * shown in a memorize phase, and then the whole set is shown and the player must tap the held-back
 * id. isShowing selects the phase. The memorize phase ends in onMiniTimerEnd, whether the timer or
 * a tap or release triggers it, which clears isShowing and starts the layout out-animation. While
 * isShowing is false, prepareInBackground only reshuffles the loaded ids and onLevelPrepared shows
 * the answer phase with rTimer paused. A correct answer, restarts and resets set isShowing back to
 * true.
 */
package app.game.levels2

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import throttle.ClickThrottle

class RandomOrderLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val sourceData: IndexSubsetSource
) : AbstractLevelPresenter(executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory) {
    private val sequence = mutableListOf<Int>()
    private var isShowing = true
    /**
     * Holds an id taken from sequence, not a position, and taps are compared with it by value.
     */
    private var answerIndex = 0
    private val options = mutableListOf<Int>()

    override fun prepareInBackground() {
        if (isShowing) {
            super.prepareInBackground()
            sequence.clear()
            sequence += sourceData.getResourceIds(levelNumber)
            sequence.shuffle()
            // The first entry is the answer, the others are shown while memorizing
            answerIndex = sequence[0]
            // Example: ids [11, 22, 33, 44] shuffled to [33, 11, 44, 22] give answerIndex 33 and
            // options [11, 44, 22].
            options.clear()
            for ((index, value) in sequence.withIndex()) {
                if (index > 0)
                    options.add(value)
            }
        } else {
            // In the answer phase the same ids, the held-back one included, are placed in a new
            // order.
            sequence.shuffle()
        }
    }

    override fun restart() {
        super.restart()
        isShowing = true
        (this.view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    fun getViewType(): Int {
        // Returns 3 only when the view's level id is 638, and 4 for any other.
        return if ((view as ColorCoordinationLevel37View).getLevelId() == 638)
            3
        else
            4
    }


    fun onTouchReleased() {
        if (!isFinished) {
            // Ends the memorize phase early, as a tap does, but only when no animation or
            // game-over animation is pending and isReady is true. In the answer phase a release
            // gives click feedback and nothing else.
            if (ClickThrottle.canClick(800) && !(this.view as BaseLevelFragment<*>).isAnimationPending && !(this.view as BaseLevelFragment<*>).isGameOverAnimating && isReady) {
                mediaRepository.vibrateClick()
                mediaRepository.playClickMusic()
                if (isShowing) {
                    onMiniTimerEnd()
                    (this.view as BaseLevelFragment<*>).rTimer.pause()
                }
            }
        }
    }

    override fun onLevelPrepared() {
        if (isShowing) {
            (this.view as ColorCoordinationLevel37View).showMemorizePhase()
            (view as ColorCoordinationLevel37View).setColors(options)
        } else {
            (this.view as ColorCoordinationLevel37View).showAnswerPhase()
            (this.view as BaseLevelFragment<*>).rTimer.pause()
            (view as ColorCoordinationLevel37View).setColors(sequence)
        }
        ClickThrottle.markClicked()
    }

    override fun onRoundStartInternal() {
        isShowing = true
        super.onRoundStartInternal()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // In the answer phase only the throttle's lastClickTime is cleared. In the memorize phase
        // this is where the switch to the answer phase happens, so every timed or early end of
        // memorizing passes through here.
        if (!isShowing) {
            ClickThrottle.lastClickTime = 0L
        } else {
            isShowing = false
            (this.view as BaseLevelFragment<*>).startLayoutAnimateToOut()
        }
    }

    override fun resetState() {
        // Reset before the base call, so the flag is already true while super.resetState runs.
        isShowing = true
        super.resetState()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // The memorize phase schedules the start after 8000 ms; the answer phase keeps rTimer
        // paused.
        if (isShowing)
            (this.view as BaseLevelFragment<*>).scheduleDelayedStart(8000)
        else
            (this.view as BaseLevelFragment<*>).rTimer.pause()
    }

    override fun useHint() {
        // The highlighted ids are the ones shown while memorizing, which never include
        // answerIndex.
        super.useHint()
        (view as ColorCoordinationLevel37View).highlightColors(options)
    }

    fun onOptionTapped(index: Int) {
        if (isPlayable()) {
            // Gated by isPlayable() and ClickThrottle.canClick(1200). A tap during memorizing only
            // ends that phase; in the answer phase the tapped id is compared with answerIndex.
            if (ClickThrottle.canClick(1200)) {
                mediaRepository.vibrateClick()
                mediaRepository.playClickMusic()
                if (isShowing) {
                    onMiniTimerEnd()
                    (this.view as BaseLevelFragment<*>).rTimer.pause()
                } else if (index == answerIndex) {
                    // isReady is cleared on either outcome, which also blocks onTouchReleased.
                    // isShowing is set so the next preparation loads a new set.
                    isReady = false
                    isShowing = true
                    onCorrectAnswer()
                } else {
                    isReady = false
                    onWrongAnswer()
                    (view as ColorCoordinationLevel37View).markWrongColor(index)
                    (view as ColorCoordinationLevel37View).markCorrectColor(answerIndex)
                }
            }
        }
    }
}
