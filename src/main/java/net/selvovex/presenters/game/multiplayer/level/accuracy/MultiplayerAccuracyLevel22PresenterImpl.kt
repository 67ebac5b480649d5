/*
 * Runs a car-parking round: the view places a car and a garage at random, the player clicks once,
 * and the presenter tests whether the car's span lies inside the garage's span. It then plays a
 * matching animation. Only when the view reports the animation's end through onCarAnimationEnded
 * is the round scored. isCarAnimating is set on the first accepted click and stays set until
 * generateGame clears it.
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

class MultiplayerAccuracyLevel22PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel22View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository,
        multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel22Presenter{

    override fun getTotalRounds(): Int {
        return 5
    }

    /**
     * Blocks further clicks from the start of a park animation until generateGame runs again;
     * onCarAnimationEnded does not reset it.
     */
    private var isCarAnimating = false

    override fun generateGame() {
        isCarAnimating = false
    }



    /**
     * Re-enables moving, undoing the setMoveEnabled(false) from the last click, before the view
     * places car and garage anew.
     */
    override fun updateViewGeneratedGame() {
        view.setMoveEnabled(true)
        view.randomCarAndGaragePosition()
    }

    /**
     * The round is scored only here, from the flag the view passes back; the test in onCarClicked
     * only picks which animation to play.
     */
    override fun onCarAnimationEnded(isParked: Boolean) {
        if(isParked) {
            onGameCorrect()
        }else {
            onGameFailed()
        }
    }

    override fun onCarClicked(carPosition: Int, garagePosition: Int, carSize: Int, garageSize: Int) {
        // The flag is set before any animation starts, so a second click during it is ignored.
        if(isAllowGameClick() && !isCarAnimating && RClickUtils.allowClick(150)) {
            isCarAnimating = true
            view.setMoveEnabled(false)
            // Edges count as inside: car at 10 with size 20 and garage at 5 with size 30 gives 10
            // >= 5 and 30 <= 35, a fit; car at 20 ends at 40, a miss.
            if(carPosition >= garagePosition
                    && carPosition + carSize <= garagePosition + garageSize) {
                view.startParkAnimationOk()
            }else {
                view.startParkAnimationWrong()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // first holds the positions, second the sizes; the hint tells whether the car fits in the garage
        val positionAndSize = view.getPositionAndSize()
        // Same test as in onCarClicked on the view's current values, so both must change together.
        view.showInfoToast(positionAndSize.first.first >= positionAndSize.first.second
                && positionAndSize.first.first + positionAndSize.second.first <= positionAndSize.first.second + positionAndSize.second.second)
    }
}
