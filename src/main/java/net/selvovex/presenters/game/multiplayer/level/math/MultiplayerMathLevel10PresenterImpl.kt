/*
 * Runs a multiplayer round in which the player drags shuffled strings back into the order produced
 * by MathLevel10Generator. generateGame stores that target order in initialNumbersList, and
 * updateViewGeneratedGame shows the view a shuffled copy of it. Each onDragEnded compares the
 * dragged list with the stored order index by index and calls onGameCorrect only on a full match.
 * generateGame must fill the list before the view is updated or a drag is checked.
 */
package net.selvovex.presenters.game.multiplayer.level.math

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
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel10Generator

class MultiplayerMathLevel10PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val generator: MathLevel10Generator,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
    ) : MultiplayerBaseLevelPresenterImpl<MultiplayerMathLevel10View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver),
        MultiplayerMathLevel10Presenter{

    /**
     * Target order for the current round; emptied and refilled by each generateGame, and never
     * shuffled itself.
     */
    private val initialNumbersList = arrayListOf<String>()

    // Reshuffles until at least one position differs from the original order
    private fun getShuffledList(list: ArrayList<String>): List<String> {
        // shuffled returns a new list, so the argument keeps the correct order.
        val shuffledList = list.shuffled()

        list.forEachIndexed { index, string ->
            if(shuffledList[index] != string) return shuffledList
        }

        return getShuffledList(list)
    }

    override fun canUseHelpPassRound() = true

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun generateGame() {
        super.generateGame()

        initialNumbersList.clear()
        // The generator's output order for this round is the answer a drag must reproduce.
        initialNumbersList.addAll(generator.generate(getRound()))

        initialNumbersList.forEach {
            println("Android: initialNumbersList: $it")
        }
    }

    override fun onDragEnded(list: List<String>) {
        println("Android: onDragEnded: ")
        if(list.isEmpty()) return
        // Drags are ignored while the game is over or not yet started, or when
        // RClickUtils.allowClick(100) refuses them.
        if(isGameOver() || !RClickUtils.allowClick(100) || !isGameStarted()) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Any mismatch returns without a failure. For example, target [3, 7, 9] against drag [3,
        // 9, 7] stops at index 1; only a list equal at every index reaches onGameCorrect.
        list.forEachIndexed { forIndex, it ->
            println("Android: " + list[forIndex] + ", " + initialNumbersList[forIndex])
            if(it != initialNumbersList[forIndex]) return
        }

        println("Android: onGameCorrect:")
        onGameCorrect()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Passes the target order, not the order shown on screen, to the view.
        view.animateWrongCards(initialNumbersList)
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(true)
        view.setDragEnabled(true)
        // The view always gets a reordered copy, so the round never opens already solved.
        view.setValues(getShuffledList(initialNumbersList))
        RClickUtils.allowClick()
    }

    override fun onViewClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }
}
