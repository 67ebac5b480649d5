/*
 * Runs a reordering level. For each round the generator supplies strings in their correct order,
 * the view shows them shuffled, and the round is won once a drag leaves them in exactly that
 * order. generateGame must fill initialNumbersList before updateViewGeneratedGame shuffles a copy
 * for display, and the same list drives the hint animation. A wrong order after a drag is not a
 * failure, so the player keeps rearranging until the sequence matches. The view is asked to show
 * its ask title.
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

class MathLevel22PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val generator: MathLevel22Generator
) : BaseLevelPresenterImpl<MathLevel22View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MathLevel22Presenter {

    /**
     * The correct order for the current round; it is replaced in every generateGame and never
     * shuffled itself.
     */
    private val initialNumbersList = mutableListOf<String>()

    init {
        pauseReadTextRounds = 1
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(true)
        view.setDragEnabled(true)
        view.setValues(getShuffledList(initialNumbersList))
        RClickUtils.allowClick()
    }

    /**
     * Returns a shuffled copy that differs from list in at least one position, recursing to
     * shuffle again when the copy comes out identical. A differing order exists only if list holds
     * two or more different strings.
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
        // All four conditions must hold; otherwise the drag is ignored with no feedback.
        if (list.isNotEmpty() && !isGameOver && RClickUtils.allowClick(100L) && isGameStarted) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Compares position by position against the correct order and returns at the first
            // mismatch. For example, [2, 1, 3] against [1, 2, 3] stops at index 0.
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
        // After the base handling, the view receives the correct order to animate.
        view.animateWrongCards(initialNumbersList)
    }

    override fun getTotalRounds(): Int {
        return 5
    }
}
