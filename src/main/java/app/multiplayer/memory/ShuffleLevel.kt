/*
 * Runs a two-phase find-the-missing-item level. prepareInBackground shuffles the level's resource
 * ids and takes element 0 as answer. The rest form secondPhaseItems, shown in the memorize phase.
 * When study ends, through onMiniTimerEnd or tryAdvance calling onPause, firstPhase turns false
 * and the next preparation reshuffles the full list for the answer phase. onItemClicked then
 * compares the tap with answer. firstPhase goes back to true in restart, onRoundStartInternal,
 * resetState and after a correct answer.
 */
package app.multiplayer.memory

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.game.levels2.IndexSubsetSource
import app.game.levels2.ColorCoordinationLevel37View
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import throttle.ClickThrottle
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.Collections

/**
 * levelData is kept as a property; the other arguments go to the base presenter, with
 * leaderboardFactory ahead of cloudUserProfileFactory.
 */
class ShuffleLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val levelData: IndexSubsetSource,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    apiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    apiObserver
) {

    /**
     * Set only in a first-phase prepareInBackground: element 0 of the shuffled ids.
     */
    var answer = 0

    var firstPhase = true

    /**
     * Holds every id including the answer; the answer phase shows it.
     */
    val firstPhaseItems = ArrayList<Int>()
    /**
     * Every id except the answer; the memorize phase shows it, and useHint highlights it.
     */
    val secondPhaseItems = ArrayList<Int>()

    init {
        attempts = 0
    }

    /**
     * Example: ids 4, 9, 2 shuffled to 9, 2, 4 give answer 9 and secondPhaseItems 2, 4. A
     * second-phase call only reshuffles 9, 2, 4, so the answer lands at a new place among the
     * items.
     */
    override fun prepareInBackground() {

        if(firstPhase) {
            super.prepareInBackground()
            firstPhaseItems.clear()
            firstPhaseItems.addAll(levelData.getResourceIds(levelNumber))
            Collections.shuffle(firstPhaseItems)
            // After the shuffle, element 0 becomes the answer. An empty getResourceIds(levelNumber) would
            // throw here.
            answer = firstPhaseItems[0]
            secondPhaseItems.clear()
            // every item except the answer is shown in the first phase
            firstPhaseItems.forEachIndexed { index, position ->
                if (index > 0) {
                    secondPhaseItems.add(position)
                }
            }
        } else {
            Collections.shuffle(firstPhaseItems)
        }
    }

    /**
     * firstPhase is restored after the base restart, and pending animations are cancelled.
     */
    override fun restart() {
        super.restart()
        firstPhase = true
        (levelView as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    fun getColumnCount(): Int {
        // Three columns when the view's getLevelId() returns 638, four otherwise.
        return if((levelView as ColorCoordinationLevel37View).getLevelId() == 638) 3 else 4
    }

    /**
     * Returns without effect if the level is finished, the throttle refuses, an animation is
     * pending or game over is animating, or isReady is false.
     */
    fun tryAdvance() {
        if (isFinished) return
        if (!ClickThrottle.isAllowed(1200L)) return
        if ((levelView as BaseLevelFragment<*>).isAnimationPending || (levelView as BaseLevelFragment<*>).isGameOverAnimating) return
        if (!isReady) return

        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // Only the first phase advances: onPause clears firstPhase and resets the page, then the
        // timer is paused.
        if (firstPhase) {
            onPause()
            (levelView as BaseLevelFragment<*>).rTimer.pause()
        }
    }

    override fun onLevelPrepared() {

        // The memorize phase shows secondPhaseItems; the answer phase pauses the timer and shows
        // the full reshuffled list.
        if (firstPhase) {
            (levelView as ColorCoordinationLevel37View).showMemorizePhase()
            (levelView as ColorCoordinationLevel37View).setColors(secondPhaseItems)
        } else {
            (levelView as ColorCoordinationLevel37View).showAnswerPhase()
            (levelView as BaseLevelFragment<*>).rTimer.pause()
            (levelView as ColorCoordinationLevel37View).setColors(firstPhaseItems)
        }
        // Registered in both phases, so a tap right after the items are set is subject to the
        // throttle.
        ClickThrottle.registerClick()
    }

    override fun onRoundStartInternal() {
        firstPhase = true
        super.onRoundStartInternal()
    }

    override fun onPause() {
        // super always runs. In the second phase it only zeroes lastClickTime; in the first it
        // flips the phase and resets the page.
        super.onPause()
        if (!firstPhase) {
            ClickThrottle.lastClickTime = 0L
            return
        }
        firstPhase = false

        (levelView as BaseLevelFragment<*>).resetPage()
    }

    /** The study time's end, as the frame's delayed start tells it: the items, reshuffled, slide in with the frame's rebuild. */
    override fun onMiniTimerEnd() {
        // A repeated call finds firstPhase already false and returns before onPause or the
        // animation.
        if (!firstPhase) return
        onPause()
        (levelView as BaseLevelFragment<*>).startLayoutAnimateToOut()
    }

    override fun resetState() {
        // firstPhase is set before the base reset runs, so the base sees the first phase.
        firstPhase = true
        super.resetState()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // The first phase schedules a delayed start with 8000; the second only pauses the timer.
        if (firstPhase) {
            (levelView as BaseLevelFragment<*>).scheduleDelayedStart(8000L)
        } else {
            (levelView as BaseLevelFragment<*>).rTimer.pause()
        }
    }

    override fun useHint() {
        super.useHint()
        (levelView as ColorCoordinationLevel37View).highlightColors(secondPhaseItems)
    }

    /**
     * The gates match tryAdvance's playability and 1200 throttle. A first-phase tap only pauses
     * the timer.
     */
    fun onItemClicked(index: Int) {
        if(!isPlayable()) return

        if(!ClickThrottle.isAllowed(1200L))
            return

        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        if(firstPhase) {
            (levelView as BaseLevelFragment<*>).rTimer.pause()
        } else {
            // Both outcomes set isReady to false. A match returns the level to its first phase
            // before onCorrectAnswer; a miss calls startObserving, then marks the tapped index and
            // the answer.
            if (index == answer) {
                isReady = false
                firstPhase = true

                onCorrectAnswer()
            } else {
                isReady = false
                startObserving()
                (levelView as ColorCoordinationLevel37View).markWrongColor(index)
                (levelView as ColorCoordinationLevel37View).markCorrectColor(answer)
            }
        }
    }
}
