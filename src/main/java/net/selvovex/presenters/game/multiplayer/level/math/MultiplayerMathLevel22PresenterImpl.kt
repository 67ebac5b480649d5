/*
 * Runs a five-round multiplayer drag level where the player reorders strings into the order the
 * generator produced. generateGame stores that order in initialNumbersList, and
 * updateViewGeneratedGame shows a shuffled copy that differs from it. Each drag end compares the
 * new list with the stored one, and only a full match ends the round as correct; a mismatch just
 * returns and waits for the next drag. The hint passes the stored order to the view to mark
 * misplaced cards.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import java.util.ArrayList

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
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel22Generator

class MultiplayerMathLevel22PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val generator: MathLevel22Generator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerMathLevel22View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMathLevel22Presenter {

    /**
     * Target order for the current round, kept unshuffled as the reference for onDragEnded and the
     * hint.
     */
    private val initialNumbersList: ArrayList<String> = ArrayList()

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun generateGame() {
        super.generateGame()

        initialNumbersList.clear()
        initialNumbersList.addAll(generator.generate(round))
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(true)
        view.setDragEnabled(true)
        view.setValues(shuffledList(initialNumbersList))

        RClickUtils.allowClick()
    }

    override fun onViewClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.animateWrongCards(initialNumbersList)
    }

    override fun onDragEnded(list: List<String>) {
        // Drags are ignored when the list is empty, the game is over or not started, or the 100 ms
        // throttle rejects them.
        if (list.isEmpty() || isGameOver() || !RClickUtils.allowClick(100) || !isGameStarted()) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The first position that differs returns early without failing the game; for target 1, 2,
        // 3 a list of 1, 3, 2 returns at index 1.
        list.forEachIndexed { index: Int, item: String ->
            if (item != initialNumbersList[index])
                return
        }

        onGameCorrect()
    }

    // shuffles until the order differs from the original one
    private fun shuffledList(list: ArrayList<String>): List<String> {
        val newList = list.shuffled()
        // Any differing position is enough; only an order equal to the input leads to the
        // recursive reshuffle below.
        list.forEachIndexed { index, item ->
            if (newList[index] != item) {
                return newList
            }
        }

        return shuffledList(list)
    }
}
