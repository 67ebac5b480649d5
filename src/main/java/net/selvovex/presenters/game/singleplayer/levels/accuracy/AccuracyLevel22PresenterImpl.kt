/*
 * Runs a parking round where one tap stops the moving car and the presenter judges whether it sits
 * inside the garage. onCarClicked freezes movement, tests the fit with a small tolerance and
 * starts either the OK or the wrong animation. The view then reports the animation's end through
 * onCarAnimationEnded, which is the only place the round is scored. isCarAnimating blocks further
 * taps until generateGame clears it for the next round. The hint reads current positions from the
 * view and applies a strict fit test with no tolerance.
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

class AccuracyLevel22PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel22View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository, analyticsRepository
), AccuracyLevel22Presenter {

    /**
     * Set on the first accepted tap and cleared only in generateGame, so each round accepts a
     * single park attempt.
     */
    private var isCarAnimating = false

    override fun generateGame() {
        isCarAnimating = false
    }

    override fun updateViewGeneratedGame() {
        view.setMoveEnabled(true)
        // The movement direction alternates by round: even rounds pass true and odd rounds pass
        // false.
        view.randomCarAndGaragePosition(round % 2 == 0)
    }

    /**
     * The score is decided here, after the animation, rather than at tap time.
     */
    override fun onCarAnimationEnded(success: Boolean) {
        if (success) {
            onGameCorrect()
        } else {
            onGameFailed()
        }
    }

    override fun onCarClicked(carPos: Int, garagePos: Int, carSize: Int, garageSize: Int) {

        if (!isAllowGameClick || isCarAnimating || !RClickUtils.allowClick(150)) return
        isCarAnimating = true

        // Example: a car 200 wide gets 200/20 = 10 units of slack (integer division). With the
        // garage at 100 and 220 wide, car positions 90 through 130 are accepted.
        view.setMoveEnabled(false)
        // a twentieth of the car size is tolerated on each side of the garage
        if (carPos >= (garagePos - (carSize / 20)) && (carPos + carSize) <= (garagePos + garageSize + (carSize / 20))) {
            view.startParkAnimationOk()
        } else {
            view.startParkAnimationWrong()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The first pair holds car and garage positions, and the second pair holds their sizes.
        val pairPosition = view.positionAndSize
        val carPos = pairPosition.first.first
        val garagePos = pairPosition.first.second
        val carSize = pairPosition.second.first
        val garageSize = pairPosition.second.second
        // Unlike the tap check, this test has no slack. The hint can report that the car cannot
        // park while a tap at that spot would still succeed.
        val canPark = carPos >= garagePos && (carPos + carSize) <= (garagePos + garageSize)

        view.showInfoToast(canPark)
    }

    /**
     * Daily play has three rounds; otherwise the level has a single round.
     */
    override fun getTotalRounds() = if (view.isDaily()) 3 else 1

}
