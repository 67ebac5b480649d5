/*
 * Runs a three-round parking level: the view places a car and a garage, the player taps, and the
 * presenter judges whether the car sits inside the garage. onCarClicked checks the horizontal
 * extents with a small tolerance and starts either the success or the failure animation. The view
 * then calls onCarAnimationEnded, which ends the round as correct or failed. isCarAnimating blocks
 * further taps from the first judged tap until generateGame resets it for the next round.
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

class AccuracyLevel30PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel30View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository), AccuracyLevel30Presenter {

    override fun getTotalRounds(): Int {
        return 3
    }

    private var isCarAnimating: Boolean = false

    override fun generateGame() {
        isCarAnimating = false
    }

    override fun updateViewGeneratedGame() {
        view.setMoveEnabled(true)
        // Even rounds, here only round 2, ask the view to place the car and garage with rotation.
        view.randomCarAndGaragePosition(round % 2 == 0)
    }

    override fun onCarAnimationEnded(success: Boolean) {
        if (success) onGameCorrect()
        else onGameFailed()
    }

    override fun onCarClicked(carX: Int, garageX: Int, carWidth: Int, garageWidth: Int) {
        if(!isAllowGameClick || isCarAnimating || !RClickUtils.allowClick(150)) return
        // Locks input before starting the animation, so a second tap cannot start another
        // judgement.
        isCarAnimating = true
        view.setMoveEnabled(false)
        // the car may stick out of the garage by up to 5% of its width on each side
        val allowedDisplacement = carWidth / 20

        // With carWidth 200 the tolerance is 10 (integer division); with garageX 100 and
        // garageWidth 220, the car's left edge must then lie between 90 and 130.
        if(carX >= garageX - allowedDisplacement && carX + carWidth <= garageX + garageWidth + allowedDisplacement ){
            view.startParkAnimationOk()
        }else{
            view.startParkAnimationWrong()
        }

    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        val rPair = view.positionAndSize
        // The hint reads left edges from first and widths from second, and reports strict
        // containment without the tolerance that onCarClicked uses.
        view.showInfoToast(rPair.first.first >= rPair.first.second &&
                (rPair.first.first + rPair.second.first <= (rPair.first.second + rPair.second.second)))
    }


}
