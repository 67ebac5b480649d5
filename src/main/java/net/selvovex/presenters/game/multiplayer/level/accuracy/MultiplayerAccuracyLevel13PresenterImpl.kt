/*
 * Runs a closest-or-farthest round. A target value, best, is shown with five bars, and each bar is
 * best plus or minus a distinct random offset. The player must click the bar nearest to best in
 * odd rounds, or the one farthest from it in even rounds. generateGame picks the values and the
 * answer, and updateViewGeneratedGame pushes them to the view with the numbers hidden.
 * onProgressBarClicked then compares the clicked value with winningProgress. The help hint first
 * reveals every bar value, and a later use marks the winning bar.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import java.util.Collections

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

class MultiplayerAccuracyLevel13PresenterImpl(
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
) : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel13View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
  ), MultiplayerAccuracyLevel13Presenter {

    /**
     * Records whether a help hint has already revealed the bar values this round. Every
     * generateGame resets it.
     */
    private var isShowingTheProgress = false

    private var best = 0
    private var progress1 = 0
    private var progress2 = 0
    private var progress3 = 0
    private var progress4 = 0
    private var progress5 = 0
    /**
     * Holds the winning offset during generateGame, and the winning bar's value once generateGame
     * returns.
     */
    private var winningProgress = 0

    override fun getMaxHintsPerRound(): Int = 1
    override fun getMaxHintsPerLevel(): Int = 3
    override fun getTotalRounds(): Int = 5

    override fun generateGame() {

        isShowingTheProgress = false

        best = randInt(40, 66)

        // Five distinct offsets from 0 to 34 are drawn by shuffling the range and taking the first
        // five, so each bar lies at a different distance from best.
        val randoms = ArrayList<Int>()
        for (i in 0..34) {
            randoms.add(i)
        }
        randoms.shuffle()

        val r1 = randoms[0]
        val r2 = randoms[1]
        val r3 = randoms[2]
        val r4 = randoms[3]
        val r5 = randoms[4]

        // Even rounds ask for the farthest bar, odd rounds for the closest one
        if (isEvenRound()) {
            winningProgress = Collections.max(listOf(r1, r2, r3, r4, r5))
        } else {
            winningProgress = Collections.min(listOf(r1, r2, r3, r4, r5))
        }

        // Each bar lies at best plus or minus its offset, with the sign chosen at random. For
        // example, best 40 with offset 34 going down gives 6. The offsets are distinct and at most
        // one of them is 0, so no two bars share a value, which lets a click be matched by value
        // alone.
        progress1 = if (randBool()) best + r1 else best - r1
        progress2 = if (randBool()) best + r2 else best - r2
        progress3 = if (randBool()) best + r3 else best - r3
        progress4 = if (randBool()) best + r4 else best - r4
        progress5 = if (randBool()) best + r5 else best - r5

        // Maps the winning offset back to its bar value. Exactly one offset matches, so the else
        // branch means bar 5. Example: best 50 with offsets 3, 17, 9, 30 and 22 in an odd round
        // picks offset 3, and if bar 1 went down, winningProgress becomes 47.
        when {
            r1 == winningProgress -> winningProgress = progress1
            r2 == winningProgress -> winningProgress = progress2
            r3 == winningProgress -> winningProgress = progress3
            r4 == winningProgress -> winningProgress = progress4
            else -> winningProgress = progress5
        }
    }

    override fun getWinningPercent() : Int{
        return winningProgress
    }

    override fun updateViewGeneratedGame() {
        // The second argument is true in odd rounds, when the closest bar is asked for.
        view.setAskTitle(best, !isEvenRound())
        view.setProgressBar1Value(progress1)
        view.setProgressBar2Value(progress2)
        view.setProgressBar3Value(progress3)
        view.setProgressBar4Value(progress4)
        view.setProgressBar5Value(progress5)
        view.hideProgressBarValues()
    }

    override fun onProgressBarClicked(progress : Int) {
        if (!isAllowGameClick() || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A wrong click reports the failure first, then reveals the values and marks both the
        // winning bar and the clicked one.
        if (progress == winningProgress) {
            onGameCorrect()
        } else {
            onGameFailed()
            view.showProgressBarValues(winningProgress, progress)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The first hint in a round reveals every value. A further hint marks the winning bar, and
        // -1 stands for no clicked bar.
        if (isShowingTheProgress) {
            view.showProgressBarValues(winningProgress, -1)
        } else {
            isShowingTheProgress = true
            view.showProgressBarValues()
        }
    }
}
