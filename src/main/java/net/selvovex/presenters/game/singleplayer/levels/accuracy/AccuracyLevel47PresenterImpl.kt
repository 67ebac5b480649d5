/*
 * Runs a level where progress bars must be clicked in a fixed order. The generator's list sets
 * that order, and a copy kept in dequeList is consumed from the front by each correct click, while
 * valuesList is shuffled for display. generateGame must run before updateViewGeneratedGame, which
 * shows the bars with their values hidden. A wrong click fails the game and reveals the expected
 * and clicked values, and emptying the deque wins the round.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections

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

class AccuracyLevel47PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val accuracyLevel47Generator: AccuracyLevel47Generator
) : BaseLevelPresenterImpl<AccuracyLevel47View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), AccuracyLevel47Presenter {

    /**
     * Replaced with the generator's list on each generateGame and then shuffled in place, so it
     * holds display order, not click order.
     */
    private var valuesList: ArrayList<Int> = ArrayList()
    // Values in the order in which they have to be clicked
    private var dequeList: ArrayDeque<Int> = ArrayDeque()

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun generateGame() {
        valuesList.clear()
        dequeList.clear()

        // The deque is filled before the shuffle below, so it keeps the generator's click order.
        valuesList = accuracyLevel47Generator.generate(round)
        for (value in valuesList) {
            dequeList.add(value)
        }

        Collections.shuffle(valuesList)
    }

    override fun updateViewGeneratedGame() {
        // The title alternates with round parity.
        view.setAskTitle(!isEvenRound())
        view.setProgressBarValues(valuesList)
        // Values are set and then hidden, so the player must recall them.
        view.hideProgressBarValues()
    }

    override fun onProgressBarClicked(value: Int) {
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // peekFirst returns null on an empty deque, and that case is treated as a failed click.
        val last = dequeList.peekFirst()
        when {
            last == null || value != last -> {
                onGameFailed()
                // Passes the expected head value alongside the clicked one so the view can show
                // both.
                view.showProgressBarValues(dequeList.peekFirst(), value)
            }
            else -> {
                // Removes the matched head. Example: with deque [3, 1, 2], clicking 3 leaves [1,
                // 2], and the next expected value is 1.
                dequeList.pollFirst()

                when (dequeList.isEmpty()) {
                    true -> onGameCorrect()
                    else -> {
                        view.animateOut(value)
                    }
                }
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint reveals all values until the next hide.
        view.showProgressBarValues()
    }

    /**
     * Save-me builds a fresh sequence and hides its values before the base resumes play, so the
     * failed order is not reused.
     */
    override fun onSaveMeSuccessConsumed() {
        generateGame()
        view.hideProgressBarValues()
        super.onSaveMeSuccessConsumed()
    }

    /**
     * Up to three hints per level, one per round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 3
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }
}
