/*
 * Runs a five-round parking game in which the player taps to stop a moving car over a garage. Each
 * round, generateGame clears the animation flag, and the view then re-enables movement and places
 * the car and garage at random. A tap passes the car's and garage's position and size. The tap
 * blocks further taps and starts the right or wrong parking animation. When that animation ends,
 * the view calls back with the outcome, which is forwarded to the base presenter's correct or
 * failed handling.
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

class MultiplayerAccuracyLevel30PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository, multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel30View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel30Presenter {

    /**
     * Set on the first accepted tap and cleared only by generateGame, so each round accepts one
     * parking attempt.
     */
    private var isCarAnimating: Boolean = false

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun generateGame() {
        isCarAnimating = false
    }

    override fun updateViewGeneratedGame() {
        view.setMoveEnabled(true)
        view.randomCarAndGaragePosition()
    }

    override fun onCarClicked(carPosition: Int, garagePosition: Int, carSize: Int, garageSize: Int) {
        // Three conditions must all hold: the base presenter allows game clicks, no parking
        // animation is running, and at least 150 ms have passed since the last allowed click, as
        // judged by RClickUtils.
        if(isAllowGameClick && !isCarAnimating && RClickUtils.allowClick(150)){
            isCarAnimating = true
            view.setMoveEnabled(false)
            // The car span must lie fully inside the garage span. Example: a car at 40 with size
            // 30 against a garage at 30 with size 50 gives 40 >= 30 and 70 <= 80, so the OK
            // animation plays. A car at 60 gives 90 > 80, so it is wrong.
            if (carPosition < garagePosition || carPosition + carSize > garagePosition + garageSize) {
                view.startParkAnimationWrong()
            } else {
                view.startParkAnimationOk()
            }
        }
    }

    /**
     * The outcome comes from the view after the animation, not from the earlier tap.
     * isCarAnimating stays true here, so no second attempt is possible until the next
     * generateGame.
     */
    override fun onCarAnimationEnded(gameCorrect: Boolean) {
        if(gameCorrect) {
            onGameCorrect()
        }else{
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        val positionAndSize = view.getPositionAndSize()
        // Applies the same containment test as onCarClicked to the view's current pair of pairs
        // and passes the result to the toast. The second values of the first pair act as the
        // garage position, and the second values of the second pair act as the garage size.
        view.showInfoToast((positionAndSize.first.first >= positionAndSize.first.second
                && positionAndSize.first.first + positionAndSize.second.first <= positionAndSize.first.second + positionAndSize.second.second))
    }
}
