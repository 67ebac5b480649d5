/*
 * Runs a five-round guessing level. Each round picks a hidden target, shows it as a progress bar
 * value, and the player types a number. Guesses within 5 of the target score 95 to 100 percent for
 * the round; those scores are stored per round and averaged into the level accuracy. Anything
 * further off fails the round. A hint reveals a five-wide range around the target. generateGame
 * must run before updateViewGeneratedGame and onOkClicked, since all three share winningProgress.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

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

class MultiplayerAccuracyLevel36PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                              localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepository: MediaRepository,
                                              cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory,
                                              executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository,
                                              multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel36View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository,
        multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel36Presenter {

    /**
     * Hidden target for the current round. generateGame sets it, the progress bar shows it, and
     * each guess is compared against it.
     */
    private var winningProgress: Int = 0
    /**
     * Stored score for round 1, and likewise for rounds 2 to 5 below. A round stays 0 until it is
     * scored, which lowers the average.
     */
    private var round1Percent: Int = 0
    private var round2Percent: Int = 0
    private var round3Percent: Int = 0
    private var round4Percent: Int = 0
    private var round5Percent: Int = 0

    override fun generateGame() {
        winningProgress = randInt(6, 95)
    }

    override fun updateViewGeneratedGame() {
        view.clearText()
        view.setProgressBarValue(winningProgress)
    }

    override fun onOkClicked(number: Int) {
        // A guess is ignored unless the base class allows game clicks and the click gate accepts
        // it with 300.
        if(isAllowGameClick() && RClickUtils.allowClick(300)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Each branch tests one distance in both directions, so the score is 100 minus the
            // absolute distance. Target 40 with a guess of 43 or 37 hits the distance-3 branch and
            // scores 97. The distances never overlap, so branch order does not change the result,
            // and any distance above 5 falls through to failure.
            if (number - 5 == winningProgress || number + 5 == winningProgress) {
                // Stores the score under the current round number before reporting success, then
                // shows it to the player.
                setCurrentProgress(95)
                onGameCorrect()
                view.showRoundPercentage(95)
            } else if (number - 4 == winningProgress || number + 4 == winningProgress) {
                setCurrentProgress(96)
                onGameCorrect()
                view.showRoundPercentage(96)
            } else if (number - 3 == winningProgress || number + 3 == winningProgress) {
                setCurrentProgress(97)
                onGameCorrect()
                view.showRoundPercentage(97)
            } else if (number - 2 == winningProgress || number + 2 == winningProgress) {
                setCurrentProgress(98)
                onGameCorrect()
                view.showRoundPercentage(98)
            } else if (number - 1 == winningProgress || number + 1 == winningProgress) {
                setCurrentProgress(99)
                onGameCorrect()
                view.showRoundPercentage(99)
            } else if (number == winningProgress) {
                setCurrentProgress(100)
                onGameCorrect()
                view.showRoundPercentage(100)
            } else {
                onGameFailed()
            }
        }
    }

    /**
     * Writes the percentage into the field for the current round. A round number outside 1 to 5
     * matches no branch and is ignored.
     */
    private fun setCurrentProgress(percentage: Int) {
        when (round) {
            1 -> round1Percent = percentage
            2 -> round2Percent = percentage
            3 -> round3Percent = percentage
            4 -> round4Percent = percentage
            5 -> round5Percent = percentage
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        var from: Int
        var to: Int

        // Builds a five-wide range from..to whose ends are multiples of 5 and which contains the
        // target. A target already on a multiple, such as 45, could sit at either end, so a coin
        // flip picks 40..45 or 45..50. Otherwise both ends walk outward, so 37 gives 35..40.
        if(winningProgress % 5 == 0){
            if(!randBool()){
                from = winningProgress
                to = winningProgress  + 5
            }else{
                from = winningProgress  - 5
                to = winningProgress
            }
        }else{
            from = winningProgress
            while(from % 5 != 0)
                from--
            to = winningProgress
            while(to % 5 != 0)
                to++
        }

        view.showHint(from, to)
    }

    /**
     * Reports the hidden target of the current round.
     */
    override val correctPercentage: Int get() = winningProgress


    /**
     * Mean of the five stored round scores. Scores of 100, 98 and 95 with two unscored rounds give
     * (100+98+95)/5.0 = 58.6.
     */
    override fun getAccuracy(): Double = (round1Percent + round2Percent + round3Percent + round4Percent + round5Percent) / 5.0


    /**
     * Three hints over the level, at most one per round, across five rounds.
     */
    override fun getMaxHintsPerLevel(): Int = 3

    override fun getMaxHintsPerRound(): Int = 1

    override fun getTotalRounds(): Int = 5


}
