/*
 * Runs a five-round level in which the player drags cards back into the order the generator
 * produced. generateGame stores the generator's output in initialNumbersList.
 * updateViewGeneratedGame shows a shuffled copy that differs from that order, so generateGame must
 * run before it. onDragEnded compares the dragged list with the stored order position by position
 * and calls onGameCorrect only when every position matches. The same stored list is passed to the
 * view when a hint is consumed, so it can mark misplaced cards.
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

class ColorCoordinationLevel24PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             private val generator: ColorCoordinationLevel24Generator)
    : BaseLevelPresenterImpl<ColorCoordinationLevel24View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory,
        executionContext, interstitialAdRepository, analyticsRepository), ColorCoordinationLevel24Presenter {

    /**
     * The correct order for the current round; generateGame clears and refills it each round.
     */
    private val initialNumbersList = ArrayList<Int>()

    init {
        pauseReadTextRounds = 1
    }

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun canUseHelpPassRound() = true

    override fun updateViewGeneratedGame() {
        view.setAskTitle(true)
        view.setDragEnabled(true)

        // The view only ever receives a shuffled copy; initialNumbersList itself stays in the
        // correct order for the checks in onDragEnded.
        view.setValues(getShuffledList(initialNumbersList))

        RClickUtils.allowClick()
    }

    // Reshuffles until at least one position differs from the correct order
    private fun getShuffledList(list: ArrayList<Int>): List<Int> {
        // shuffled() returns a new list and leaves the argument unchanged.
        val newList = list.shuffled()
        val toInitialList = list.toList()

        // Returns at the first mismatching position; for example, [1,2,3] shuffled to [2,1,3]
        // differs at index 0 and is returned at once.
        toInitialList.forEachIndexed { index, value ->
            if (newList[index] != value) {
                return newList
            }
        }

        // Reached only when the shuffle matched every position, such as [1,2,3] coming back as
        // [1,2,3]; it retries with a fresh shuffle.
        return getShuffledList(list)
    }

    override fun onViewClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun generateGame() {
        super.generateGame()

        initialNumbersList.clear()
        // round is passed in, so the generator can vary the list from round to round.
        initialNumbersList.addAll(generator.generate(round))
        initialNumbersList.forEach {
            println("Android: initialNumbersList: $it")
        }
    }

    override fun onDragEnded(list: List<Int>) {
        println("Android: onDragEnded: ")
        // Drops the drop event when the list is empty, the game is over or not yet started, or
        // RClickUtils.allowClick(100) refuses it. The feedback below then also does not play.
        if (list.isEmpty() || isGameOver() || !RClickUtils.allowClick(100) || !isGameStarted) {
            return
        }

        vibrateClickIfNeeded()

        playClickIfNeeded()

        // Any mismatch ends the check without a result, so the round simply continues; for
        // example, [3,1,2] against [1,2,3] stops at index 0.
        list.forEachIndexed { index, value ->
            println("Android: ${list[index]}, ${initialNumbersList[index]}")
            if (value != initialNumbersList[index]) {
                return
            }
        }

        println("Android: onGameCorrect:")
        onGameCorrect()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Gives the view the correct order, so it can animate the cards that are out of place.
        view.animateWrongCards(initialNumbersList)
    }

}
