/*
 * Runs a two-phase multiplayer memory round that hinges on the isMemorizeSection flag. First a
 * generated color sequence is shown with dragging disabled, and then the same colors come back
 * shuffled for the player to drag into the remembered order. generateGame builds new colors only
 * in the memorize phase, so a call during the drag phase leaves initialColorsList unchanged. When
 * the mini timer ends, the flag flips and the layout animates out, and updateViewGeneratedGame
 * then shows the original or a shuffled order depending on the flag. onDragEnded compares the
 * dragged order with initialColorsList; on a match it resets the flag and reports the round
 * correct.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel5Generator

class MultiplayerColorCoordinationLevel5PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository,
                                                       private val generator: ColorCoordinationLevel5Generator,
                                                       multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                       multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerColorCoordinationLevel5View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerColorCoordinationLevel5Presenter {

    /**
     * Five rounds per level, with at most 3 hints in a round and 10 over the whole level.
     */
    override fun getTotalRounds() = 5
    override fun getMaxHintsPerRound() = 3
    override fun getMaxHintsPerLevel() = 10

    /**
     * True while the colors are shown for memorizing and false while they are being dragged;
     * generation, view setup and the timer callbacks all branch on it.
     */
    private var isMemorizeSection = true

    /**
     * The order to memorize, which also serves as the answer key that onDragEnded checks against.
     */
    private val initialColorsList = ArrayList<Int>()

    /**
     * Reshuffles until at least one position differs from the input, so the drag phase never opens
     * already solved. For example, [1,2,3] shuffled to [1,2,3] is retried, while [2,1,3] is
     * returned because index 0 differs.
     */
    private fun getShuffledList(list: ArrayList<Int>) : List<Int> {
        val listShuffled = list.shuffled()

        for (i in listShuffled.indices) {//in random positions already
            if (listShuffled[i] != list[i])
                return listShuffled
        }

        return getShuffledList(list)
    }

    override fun generateGame() {
        if (isMemorizeSection) {
            super.generateGame()

            initialColorsList.clear()
            // Filled only here, so the drag phase reuses exactly the colors that were shown.
            initialColorsList.addAll(generator.generate(round))
        }
    }

    /**
     * Click feedback is given before the guards, so every drag end vibrates or sounds even when it
     * is ignored.
     */
    override fun onDragEnded(list: List<Int>) {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        if (list.isEmpty()) return
        if (isMemorizeSection) return
        if (isGameOver) return
        if (!RClickUtils.allowClick(100)) return
        if (isGameStarted.not()) return

        // Compares position by position against the memorized order and stops at the first
        // mismatch, leaving the round open.
        for (i in list.indices) {
            if (list[i] != initialColorsList[i])
                return
        }

        // Set back before onGameCorrect so that the next generateGame produces fresh colors.
        isMemorizeSection = true
        onGameCorrect()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true

        // A restart can happen mid-countdown, so the timer is stopped along with resetting to the
        // memorize phase.
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Passes the correct order, which the view uses for the wrong-cards animation.
        view.animateWrongCards(initialColorsList)
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super so that any generation the base triggers for the next round builds new
        // colors.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()

        if (isMemorizeSection) {
            // The memorize phase lasts 6000 ms unless the player skips it.
            view.startMiniTimer(6000L)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        // The flag guard makes the phase switch happen once; a timer ending during the drag phase
        // changes nothing.
        if (!isMemorizeSection) return

        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onViewClicked() {
        if (!isAllowGameClick()) return
        if (!RClickUtils.allowClick(1200)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A tap only matters while memorizing: it stops the countdown and records that the player
        // skipped it.
        if (isMemorizeSection) {
            view.stopMiniTimer()
            updateUserSkippedMemorize()
        }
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

            // The drag phase shows the same colors in a guaranteed non-identical order.
            view.setColors(getShuffledList(initialColorsList))
        }

        RClickUtils.allowClick()
    }
}
