/*
 * Runs a reordering level over five rounds. The generator gives each round's strings in their
 * correct order, and the view displays a shuffled copy with its ask title turned off. generateGame
 * must fill initialNumbersList before updateViewGeneratedGame shuffles from it. After each
 * accepted drag the new order is compared item by item, and only an exact match wins the round. A
 * mismatch returns quietly, so there is no failure path here. The correct list also drives the
 * hint animation.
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

class MathLevel25PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val generator: MathLevel25Generator
) : BaseLevelPresenterImpl<MathLevel25View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MathLevel25Presenter {

    /**
     * The correct order for the current round; it is replaced in every generateGame and is never
     * shuffled itself.
     */
    private val initialNumbersList = mutableListOf<String>()

    init {
        pauseReadTextRounds = 1
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(false)
        view.setDragEnabled(true)
        view.setValues(getShuffledList(initialNumbersList))
        RClickUtils.allowClick()
    }

    /**
     * Shuffles a copy and retries by recursion until at least one position differs from list. This
     * needs two or more different strings, or no differing order exists.
     */
    private fun getShuffledList(list: MutableList<String>): List<String> {
        val shuffledWords = list.shuffled()
        for ((index, item) in list.withIndex()) {
            val word = shuffledWords[index]
            if (word != item) {
                return shuffledWords
            }
        }
        return getShuffledList(list)
    }

    override fun onViewClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun generateGame() {
        super.generateGame()

        initialNumbersList.clear()
        initialNumbersList.addAll(generator.generate(round))
    }

    override fun onDragEnded(list: List<String>) {
        // The drag is handled only when the list is non-empty, the game is started and not over,
        // and RClickUtils.allowClick(100L) returns true.
        if (list.isNotEmpty() && !isGameOver && RClickUtils.allowClick(100L) && isGameStarted) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Stops at the first position that differs from the correct order. For example, [5, 3,
            // 9] against [3, 5, 9] returns at index 0, so the round stays open.
            for ((index, search) in list.withIndex()) {
                if (search != initialNumbersList[index]) {
                    return
                }
            }

            onGameCorrect()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Runs after the base handling, passing the correct order to the view's animation.
        view.animateWrongCards(initialNumbersList)
    }

    override fun getTotalRounds(): Int {
        return 5
    }
}
