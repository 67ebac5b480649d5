/*
 * Runs a five-round level in which the player drags shuffled strings back into the order the
 * generator produced. generateGame stores the generated list as the solution.
 * updateViewGeneratedGame shows a shuffle that differs from it in at least one position.
 * onDragEnded compares the dragged list with the solution position by position and only reports
 * success on a full match; a wrong order does not fail the round. A consumed hint hands the
 * solution to the view so it can animate cards.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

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

class MathLevel10PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val generator: MathLevel10Generator
) : BaseLevelPresenterImpl<MathLevel10View>(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    leaderboardFactory, cloudUserProfileFactory, executionContext,
    interstitialAdRepository, analyticsRepository), MathLevel10Presenter {

    /**
     * Solution order for the current round: cleared and refilled in generateGame, then read by the
     * shuffle, the drag check and the hint.
     */
    private val initialNumbersList = ArrayList<String>()

    override fun getTotalRounds() = 5


    init {
        pauseReadTextRounds = 1
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(show = true)
        view.setDragEnabled(true)
        view.setValues(getShuffledList(initialNumbersList))
        RClickUtils.allowClick()

    }

    // Reshuffles until the order differs from the solution in at least one position
    private fun getShuffledList(list: ArrayList<String>): List<String> {
        // Ends only if the list holds at least two distinct values; each retry is a fresh
        // recursive call.
        val newList = list.shuffled()
        // Returns at the first differing index, e.g. solution ["1","2","3"] shuffled to
        // ["1","3","2"] differs at index 1 and is used.
        newList.forEachIndexed { index, value ->
            if (newList[index] != list[index]) {
                return newList
            }
        }
        return getShuffledList(list)
    }

    override fun canUseHelpPassRound() = true

    override fun onViewClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun generateGame() {
        // Base generation runs first; the solution is then rebuilt for the new round.
        super.generateGame()
        initialNumbersList.clear()
        initialNumbersList.addAll(generator.generate(round))
        initialNumbersList.forEach {
            println("Android: initialNumbersList: $it")
        }
    }

    override fun onDragEnded(list: List<String>) {
        println("Android: onDragEnded: ")
        // Drops empty lists and drags after game over, or when RClickUtils.allowClick(100) returns
        // false.
        if (list.isEmpty() || isGameOver || !RClickUtils.allowClick(100)) return
        // Drags before the game starts give no sound, vibration or check.
        if(!isGameStarted) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Returns silently at the first mismatch, so the round keeps running; e.g. ["2","1","3"]
        // against ["1","2","3"] stops at index 0. The dragged list is indexed into the solution,
        // so it must not be longer.
        list.forEachIndexed { index, type ->
            println("Android: ${list[index]}, ${initialNumbersList[index]}")
            if (type != initialNumbersList[index])
                return
        }
        println("Android: onGameCorrect:")
        onGameCorrect()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The view receives the solution so it can compare card positions against it.
        view.animateWrongCards(initialNumbersList)
    }
}
