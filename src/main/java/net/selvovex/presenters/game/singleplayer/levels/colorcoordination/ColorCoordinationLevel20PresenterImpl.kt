/*
 * Runs each round in two phases. In the memorize phase the generated colors are shown in order
 * with dragging off. In the drag phase they are shown shuffled, and the player drags them back
 * into the original order. isMemorizeSection chooses the phase. It becomes false only when the
 * mini timer ends during memorize, and becomes true again on a correct answer, a restart or a
 * passed round. initialColorsList holds the answer order.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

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

class ColorCoordinationLevel20PresenterImpl
constructor(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val generator: ColorCoordinationLevel20Generator
) : BaseLevelPresenterImpl<ColorCoordinationLevel20View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), ColorCoordinationLevel20Presenter {
    override fun getMaxHintsPerLevel(): Int = 10

    override fun getTotalRounds(): Int = 5

    override fun getMaxHintsPerRound(): Int = 3

    // generateGame builds new colors only while this is true, so the drag phase keeps the current
    // round's list.
    private var isMemorizeSection = true
    private val initialColorsList = ArrayList<Int>()

    init {
        pauseReadTextRounds = 0
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeAskTitle()
            view.setDragEnabled(false)
            view.setColors(initialColorsList)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setDragAskTitle()
            view.setDragEnabled(true)
            // The view gets a shuffled copy, while initialColorsList keeps the answer order for
            // onDragEnded.
            view.setColors(getShuffledList(initialColorsList))
        }
        RClickUtils.allowClick()
    }

    // Reshuffles until the order differs from the original in at least one position
    private fun getShuffledList(list: ArrayList<Int>): List<Int> {
        // Example: for [1, 2, 3], a shuffle giving [1, 2, 3] matches at every index and triggers
        // another try, while [2, 1, 3] is returned as soon as index 0 differs.
        val shuffleList = list.shuffled()
        list.forEachIndexed { index, item ->
            if (shuffleList[index] != item) return shuffleList
        }
        return getShuffledList(list)
    }

    override fun onViewClicked() {
        if (isAllowGameClick && RClickUtils.allowClick(1500)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (isMemorizeSection) {
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            }
        }
    }

    override fun generateGame() {
        if (isMemorizeSection) {
            super.generateGame()
            initialColorsList.clear()
            initialColorsList.addAll(generator.generate(round))
        }
    }

    override fun onDragEnded(list: List<Int>) {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Haptic and sound feedback fire before these guards, so an ignored drag still gives
        // feedback. The guards then drop empty lists, drags during memorize or after game over,
        // throttled drags and drags before the game has started.
        if (list.size == 0) return
        if (isMemorizeSection || isGameOver) return
        if (!RClickUtils.allowClick(100) || !isGameStarted) return
        // Positions are compared one by one, and the first mismatch returns without any failure,
        // so a wrong order just leaves the player dragging. For example, [2, 1, 3] against [1, 2,
        // 3] stops at index 0.
        list.forEachIndexed { index, item ->
            if (item != initialColorsList[index]) return
        }
        // Set back to memorize before onGameCorrect, so the next generateGame builds fresh colors.
        isMemorizeSection = true
        onGameCorrect()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if (isMemorizeSection) {
            view.startMiniTimer(6000)
        } else view.stopMiniTimer()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.animateWrongCards(initialColorsList)
    }

    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Only the end of a memorize countdown switches to the drag phase; a timer end during the
        // drag phase is ignored.
        if (!isMemorizeSection) return
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

}
