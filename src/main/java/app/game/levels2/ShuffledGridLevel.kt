/*
 * Runs a level that shows a generated list of Memory26Entity items one at a time for study and
 * then asks for the winningImage of the last item. currentIndex tracks the item on screen, with -1
 * meaning none, and prepareInBackground loads items from the generator only in that state. Each
 * onLevelPrepared advances to the next item through showGrid, onLevelShown schedules a delayed
 * start while items remain, and onMiniTimerEnd starts the layout out-animation. A correct answer,
 * resetState and onNext return currentIndex to -1, so the next preparation generates a fresh list.
 */
package app.game.levels2

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.ChoiceSelector
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.levels.AnyLevelFragment as BaseLevelFragment
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel26Generator as ChoiceLevelSource
import throttle.ClickThrottle

class ShuffledGridLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val itemSource: ChoiceLevelSource
) : AbstractLevelPresenter(executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory), ChoiceSelector {
    /** Set by init; nothing reads it. */
    var isMemoryLevel = false

    /** The rounds whose text is read before play (the base's mode; the net 626 twin sets pauseReadTextRounds 0 here). */
    var initialScore: Int
        get() = mode
        set(value) { mode = value }

    /**
     * initialScore only forwards to the base's mode, so this sets mode to 0.
     */
    init {
        isMemoryLevel = true
        initialScore = 0
    }

    private var items: List<Memory26Entity>? = null
    var currentIndex: Int = -1

    override fun prepareInBackground() {
        // During a series of items the loaded list is kept, because currentIndex is no longer -1.
        if (currentIndex == -1) {
            super.prepareInBackground()
            items = itemSource.generate(levelNumber)
        }
        ClickThrottle.markClicked()
    }

    fun getColumnCount(): Int = 1
    override fun resetState() {
        super.resetState()
        currentIndex = -1
        (this.view as BaseLevelFragment).cancelPendingAnimations()
    }

    /**
     * Always returns 2.
     */
    fun getViewType(): Int {
        val view = (this.view as GridLevelView)
        return 2
    }

    override fun onTileTapped(row: Int, value: Int, column: Int) {
        if (isPlayable() && ClickThrottle.canClick(350)) {
            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()
            // Only a tap on the last item is judged; a tap on an earlier item stops the mini timer
            // instead.
            if (currentIndex >= items!!.size - 1) {
                // The tapped value is compared with the last item's winningImage. On a mismatch
                // the view shows that image as correct and the tapped column as failed.
                if (value == items!![currentIndex].winningImage) {
                    currentIndex = -1
                    onCorrectAnswer()
                } else {
                    (this.view as BaseGridLayoutLevelFragment).setCorrect(0, items!![currentIndex].winningImage, 0)
                    (this.view as BaseGridLayoutLevelFragment).setFailed(0, 0, column)
                    onWrongAnswer()
                }
                (this.view as BaseLevelFragment).cancelPendingAnimations()
            } else {
                (this.view as BaseLevelFragment).stopMiniTimer()
            }
        }
    }

    override fun onLevelPrepared() = showGrid()

    override fun showGrid() {
        // Example with 3 items: successive calls show items 0, 1 and 2. From index 1 on (size -
        // 2), pending animations are cancelled; before that, child animations are cleared. Once
        // the last item is shown, further calls no longer advance.
        if (currentIndex + 1 < items!!.size) {
            ClickThrottle.markClicked()
            currentIndex++
            ((this.view) as GridLevelView).showItem(items!![currentIndex])
        }
        if (currentIndex >= items!!.size - 2)
            (this.view as BaseLevelFragment).cancelPendingAnimations()
        else
            (this.view as BaseGridLayoutLevelFragment).clearChildAnimations()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        (this.view as BaseLevelFragment).startLayoutAnimateToOut()
    }

    override fun onNext() {
        // A cleared index makes the next prepareInBackground reload the items.
        currentIndex = -1
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // While items remain, the next item starts after a 6000 ms delay (the study time).
        if (currentIndex >= items!!.size - 1) {
            (this.view as BaseLevelFragment).cancelPendingAnimations()
        } else {
            (this.view as BaseLevelFragment).scheduleDelayedStart(6000)
            showSkipMemorizeToastIfNeeded()
        }
    }


    override fun useHint() {
        super.useHint()
        (this.view as BaseGridLayoutLevelFragment).revealCards(0, items!![currentIndex].winningImage, 0, true)
    }

    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (this.view as BaseGridLayoutLevelFragment).clearChildAnimations()
        // The current item's images list is shuffled in place, so the entity keeps the new order
        // after it is redrawn.
        val round = items!![currentIndex]
        java.util.Collections.shuffle(round.images)
        (this.view as GridLevelView).showShuffledItem(round)
        ClickThrottle.lastClickTime = 0L
    }
}
