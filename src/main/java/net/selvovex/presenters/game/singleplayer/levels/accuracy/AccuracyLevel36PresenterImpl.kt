/*
 * Shows a progress bar at a random hidden value and scores the player's typed guess by its
 * distance from that value. Each of the five rounds generates a value, shows it on the bar and
 * waits for onOkClicked. A guess within 5 of the value passes with a score from 95 to 100, and the
 * score is stored under the current round. getAccuracy averages the stored scores. A hint reveals
 * the multiples of five that bracket the value.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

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

class AccuracyLevel36PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel36View>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext,
        interstitialAdRepository,  analyticsRepository), AccuracyLevel36Presenter
{

    // Hidden value shown on the bar, between 6 and 95 as requested from randInt.
    private var winningProgress = 0

    // Per-round scores for rounds 1 to 5. They start at 0 and are written only when a guess
    // passes.
    private var round1Percent = 0
    private var round2Percent = 0
    private var round3Percent = 0
    private var round4Percent = 0
    private var round5Percent = 0


    override fun getTotalRounds(): Int {
        return 5
    }


    /** The view under the getter name these presenters call. */
    private fun getView() = view

    override fun generateGame() {
        winningProgress = randInt(6, 95)
    }


    override fun updateViewGeneratedGame() {
        getView().clearText()
        getView().setProgressBarValue(winningProgress)
    }

    override fun onOkClicked(value: Int) {
        // Guesses are dropped while game clicks are not allowed or when
        // RClickUtils.allowClick(300) refuses the click.
        if (!isAllowGameClick() || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Distance bands are checked from 5 down to 0, and each band matches a guess above or
        // below the target. For example, a guess of 47 with target 44 is off by 3 and scores 97.
        // Any guess more than 5 away fails.
        when {
            value - 5 == winningProgress ||
                    value + 5 == winningProgress -> {
                setCurrentProgress(95)
                onGameCorrect()
                getView().showRoundPercentage(95)
            }

            value - 4 == winningProgress ||
                    value + 4 == winningProgress -> {
                setCurrentProgress(96)
                onGameCorrect()
                getView().showRoundPercentage(96)
            }

            value - 3 == winningProgress ||
                    value + 3 == winningProgress -> {
                setCurrentProgress(97)
                onGameCorrect()
                getView().showRoundPercentage(97)
            }

            value - 2 == winningProgress ||
                    value + 2 == winningProgress -> {
                setCurrentProgress(98)
                onGameCorrect()
                getView().showRoundPercentage(98)
            }

           value - 1 == winningProgress ||
                    value + 1 == winningProgress -> {
                setCurrentProgress(99)
                onGameCorrect()
                getView().showRoundPercentage(99)
            }

            value == winningProgress -> {
                setCurrentProgress(100)
                onGameCorrect()
                getView().showRoundPercentage(100)
            }

            else -> {
                onGameFailed()
            }
        }
    }

    // Rounds outside 1 to 5 leave every stored score unchanged.
    private fun setCurrentProgress(value: Int) {
        when(getRound()) {
            1 -> round1Percent = value
            2 -> round2Percent = value
            3 -> round3Percent = value
            4 -> round4Percent = value
            5 -> round5Percent = value
        }
    }


    // Builds a hint range on multiples of five that contains the target. A target of 43 gives 40
    // to 45. When the target is itself a multiple of five, such as 45, the range goes randomly to
    // 40 to 45 or to 45 to 50.
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        var min = winningProgress
        var max = winningProgress
        if( winningProgress%5 == 0) {
            if(randBool()) {
                min = winningProgress - 5
            } else {
                max = winningProgress + 5
            }
        } else {
            // Steps down to the nearest lower multiple of five, so 6 becomes 5; a target of at
            // least 6 keeps min positive.
            while (min%5 != 0) {
                min-- // lower bounding
            }
            while (max%5 != 0) {
                max++ // upper bounding
            }
        }
        getView().showHint(min, max)
    }

    override fun getCorrectPercentage(): Int {
        return winningProgress
    }

    // Mean over all five rounds, so rounds with no stored score count as 0. Scores of 100, 99, 97,
    // 0 and 0 give 59.2.
    override fun getAccuracy(): Double {

        return (round1Percent + round2Percent + round3Percent + round4Percent + round5Percent).toDouble() / 5.0
    }

    // Up to three hints per level, and at most one in any round.
    override fun getMaxHintsPerLevel(): Int {
        return 3
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

}
