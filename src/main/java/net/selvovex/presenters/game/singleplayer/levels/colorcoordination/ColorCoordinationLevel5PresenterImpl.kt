/*
 * Runs a memorize-then-reorder color round driven by isMemorizeSection. In the memorize phase the
 * colors are shown in order with dragging off, and a six-second mini timer runs. The timer ending
 * or a tap clears the flag and animates the layout out. In the drag phase the same colors appear
 * shuffled, and onDragEnded wins the round only on an exact match with the original order.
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

class ColorCoordinationLevel5PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val generator: ColorCoordinationLevel5Generator) :
        BaseLevelPresenterImpl<ColorCoordinationLevel5View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), ColorCoordinationLevel5Presenter {

    init {
        pauseReadTextRounds = 0
    }


    override fun getTotalRounds(): Int = view.getTotalRounds()

    override fun getMaxHintsPerLevel(): Int = 10

    override fun getMaxHintsPerRound(): Int = 3

    /**
     * Decides what generateGame and updateViewGeneratedGame do; false only during the drag phase.
     */
    private var isMemorizeSection = true
    /**
     * The answer for the round; it is refilled only in the memorize phase.
     */
    private val initialColorsList = ArrayList<Int>()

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
            view.setColors(getShuffledList(initialColorsList))
        }
        RClickUtils.allowClick()
    }

    private fun getShuffledList(list: java.util.ArrayList<Int>): List<Int> {
        // shuffled() returns a new list and leaves the answer untouched. A shuffle identical to
        // the original is retried: for [red, green, blue], an unchanged result recurses, while
        // [green, red, blue] differs at index 0 and is returned.
        val shuffled = list.shuffled()
        list.forEachIndexed { index, element ->
            if(shuffled[index] != element) {
                return shuffled
            }
        }
        return getShuffledList(list)
    }

    override fun onViewClicked() {
        if(isAllowGameClick && RClickUtils.allowClick(1200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Taps only matter while memorizing, where they end the timer early.
            if(isMemorizeSection) {
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            }
        }
    }

    override fun generateGame() {
        // Skipped in the drag phase, so the memorized colors stay the ones to rebuild.
        if (isMemorizeSection) {
            super.generateGame()
            initialColorsList.clear()
            initialColorsList.addAll(generator.generate(round))
        }
    }

    override fun onDragEnded(list: List<Int>) {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Feedback plays before this guard, so drops that are ignored still vibrate and click.
        if(list.size == 0 || isMemorizeSection || isGameOver || !RClickUtils.allowClick(100) || !isGameStarted()) {
            return
        }
        // A mismatch returns without failing, so the player can keep dragging.
        list.forEachIndexed { index, element ->
            if(element != initialColorsList[index]) {
                return
            }
        }

        // Reset first so the next generateGame call fetches a new list.
        isMemorizeSection = true
        onGameCorrect()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection) {
            view.startMiniTimer(6000L)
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
        // Gets the correct order so the view can mark cards that are out of place.
        view.animateWrongCards(initialColorsList)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if(!isMemorizeSection) {
            return
        }
        this.isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super so the following round starts by memorizing.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }
}
