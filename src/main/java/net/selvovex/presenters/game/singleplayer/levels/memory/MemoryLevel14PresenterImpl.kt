/*
 * Runs a memorize-then-reorder round. In the memorize phase only, generateGame fills
 * initialColorsList from the generator. updateViewGeneratedGame then shows the list in order with
 * dragging off, and a 7500 ms timer starts once the layout animates in. When the timer ends, the
 * flag flips and the layout animates out. The same list comes back shuffled with dragging on. Each
 * finished drag is compared position by position with initialColorsList, and a full match resets
 * the flag and reports the round correct.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel14PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             private val generator: MemoryLevel14Generator)
    : BaseLevelPresenterImpl<MemoryLevel14View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel14Presenter {

    /**
     * True while the ordered list is on show; false while the player reorders the shuffled copy.
     */
    private var isMemorizeSection = true

    /**
     * Reference order for the round, replaced only in the memorize phase and kept unchanged
     * through the reorder phase for comparison.
     */
    private val initialColorsList: ArrayList<String> = ArrayList<String>()

    init {
        pauseReadTextRounds = 0
    }

    override fun getTotalRounds(): Int
        = 2
    override fun getMaxHintsPerRound(): Int
        = 3
    override fun getMaxHintsPerLevel(): Int
        = 10

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) {
            view.setMemorizeAskTitle()
            view.setDragEnabled(false)
            view.setValues(initialColorsList)

            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setDragAskTitle()
            view.setDragEnabled(true)
            view.setValues(getShuffledList(initialColorsList))
        }
        RClickUtils.allowClick()
    }

    // Reshuffles until the order differs from the original in at least one position
    private fun getShuffledList(list: ArrayList<String>): List<String> {
        val shuffled = list.shuffled()
        // Compares position by position: [a, b, c] shuffled to [a, b, c] tries again, while [b, a,
        // c] is returned at index 0.
        for((i, string) in list.withIndex()) {
            if(shuffled[i] != string) return shuffled
        }

        return getShuffledList(list)
    }

    override fun onViewClicked() {
        // 1500 ms throttle; in the reorder phase a tap only gives feedback.
        if (isAllowGameClick && RClickUtils.allowClick(1500L)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if(isMemorizeSection) {
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            }
        }
    }

    override fun generateGame() {
        // Skipped in the reorder phase so the player is checked against the list that was just
        // shown.
        if (isMemorizeSection) {
            super.generateGame()

            initialColorsList.clear()
            initialColorsList.addAll(generator.generate(round))
        }
    }

    override fun onDragEnded(list: List<String>) {
        // Ignores empty lists, drags during memorize or after game over, and drags within 100 ms
        // of the last accepted one.
        if (list.isEmpty() || isMemorizeSection || isGameOver || !RClickUtils.allowClick(100L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Leaves at the first mismatch with no penalty, so the player can keep dragging; [red,
        // blue, green] against [red, green, blue] stops at index 1.
        for((i, n) in list.withIndex()) {
            if(n != initialColorsList[i]) return
        }

        // Reset before onGameCorrect so the next generation shows a fresh list to memorize.
        isMemorizeSection = true
        onGameCorrect()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection) {
            view.startMiniTimer(7500L)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Gives the view the reference order; which cards it animates as wrong is decided by the
        // view.
        view.animateWrongCards(initialColorsList)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Only the first timer end of the memorize phase switches to reordering.
        if(!isMemorizeSection) return

        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }
}
