/*
 * Runs a five-round balloon accuracy game. Each round generateGame picks a pass threshold that
 * rises from 80 to 95, and updateViewGeneratedGame shows that threshold and resets the balloon.
 * The view then reports either a final percentage through onBalloonPercentage or a pop through
 * onBalloonPopped. The reported value is stored per round and in currentPercentage, which
 * getFailedText later reads to choose its message, and getAccuracy averages the five stored round
 * values. Help hints are turned off, so only the pass-round hint path writes a round value without
 * a report from the view.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

class MultiplayerAccuracyLevel18PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) :
    MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel18View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver,
    ),
    MultiplayerAccuracyLevel18Presenter {

    /**
     * Per-round scores, each written only while round equals its number; a round that is never
     * reported stays 0 and still counts in getAccuracy.
     */
    private var accuracyRound1: Float = 0f
    private var accuracyRound2: Float = 0f
    private var accuracyRound3: Float = 0f
    private var accuracyRound4: Float = 0f
    private var accuracyRound5: Float = 0f


    private var minimPercentage : Float = 0f
    /**
     * Last result of the current round; -1 marks a popped balloon, which getFailedText checks.
     */
    private var currentPercentage : Float = 0f

    /**
     * Rounds outside 1..5 leave minimPercentage at its previous value.
     */
    override fun generateGame() {
        when(round){
            1 -> minimPercentage = 80f
            2 -> minimPercentage = 85f
            3 -> minimPercentage = 90f
            4 -> minimPercentage = 92f
            5 -> minimPercentage = 95f
        }
    }

    override fun updateViewGeneratedGame() {
        view.setAskProcentage(minimPercentage)
        view.resetBalloonSize()
    }

    override fun onHintPassRoundSuccessConsumed() {
        when(round){
            1 -> accuracyRound1 = 100f
            2 -> accuracyRound2 = 100f
            3 -> accuracyRound3 = 100f
            4 -> accuracyRound4 = 100f
            5 -> accuracyRound5 = 100f
        }
        // A hint pass records a full 100 for the round, so it adds 20 to the five-round average.
        currentPercentage = 100f
        view.setCorrectRoundPercentage(100f)
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onBalloonPopped() {
        // Sets the -1 sentinel that makes getFailedText use the popped-balloon text instead of a
        // percentage.
        currentPercentage = -1f
        onGameFailed()
    }

    override fun onBalloonPercentage(currentPercentage: Float) {

        when(round){
            1 -> accuracyRound1 = currentPercentage
            2 -> accuracyRound2 = currentPercentage
            3 -> accuracyRound3 = currentPercentage
            4 -> accuracyRound4 = currentPercentage
            5 -> accuracyRound5 = currentPercentage
        }
        this.currentPercentage = currentPercentage
        // Equal to the threshold counts as a fail: in round 3 (threshold 90), 90 fails and 90.5
        // passes.
        if(currentPercentage <= minimPercentage){
            onGameFailed()
        }else{
            view.setCorrectRoundPercentage(currentPercentage)
            onGameCorrect()
        }
    }

    override fun getFailedText(): String {
        return if(currentPercentage == -1f){
            view.getPoppedBalloonText()
        }else{
            view.getFailedText(currentPercentage)
        }
    }

    /**
     * Sum of the five rounds divided by 5, e.g. 90, 95 and three unplayed rounds give 185 / 5 =
     * 37.0.
     */
    override fun getAccuracy() = ((accuracyRound1 + accuracyRound2 + accuracyRound3 + accuracyRound4 + accuracyRound5) / 5).toDouble()

    override fun canUseHelpHints() = false

    override fun getMaxHintsPerLevel() = 0
    override fun getMaxHintsPerRound() = 0
    override fun getTotalRounds() = 5

}
