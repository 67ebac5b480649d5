/*
 * Runs a level with four bars. generateGame draws four values in separate bands, picks either the
 * smallest or the largest as the winner, and derives a target number, best, placed well away from
 * it. updateViewGeneratedGame shows best in the title and sets the bars with their values hidden.
 * A click is correct only when it reports the winning value exactly. A help hint first reveals all
 * values and, if used again, marks the winner.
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

class AccuracyLevel7PresenterImpl constructor(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel7View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository),
        AccuracyLevel7Presenter {


    /**
     * Three hints per level, one per round, over two rounds.
     */
    private val hintsPerLevel: Int
        get() = 3
    override fun getMaxHintsPerLevel() = hintsPerLevel
    private val hintsPerRound: Int
        get() = 1
    override fun getMaxHintsPerRound() = hintsPerRound
    private val levelRounds: Int
        get() = 2
    override fun getTotalRounds() = levelRounds

    /**
     * Number shown in the title; the winner is the extreme bar on the far side of it.
     */
    private var best: Int = 0
    private var winningProgress: Int = 0
    private var progress1: Int = 0
    private var progress2: Int = 0
    private var progress3: Int = 0
    private var progress4: Int = 0
    /**
     * Whether a help hint has already revealed the values this game; reset by generateGame.
     */
    private var isShowingTheProgress: Boolean = false

    override fun generateGame() {
        isShowingTheProgress = false

        // Each value is randInt plus a fixed offset, keeping the four in rising bands before they
        // are shuffled onto the bars.
        var least = randInt(14, 30)
        var min2 = randInt(10, 15) + 31
        var max2 = randInt(7, 15) + 47
        var max = randInt(8, 20) + 62

        var list = listOf(least, min2, max2, max).shuffled()

        progress1 = list[0]
        progress2 = list[1]
        progress3 = list[2]
        progress4 = list[3]

        // Half the spread plus 5 pushes best past the midpoint, away from the chosen extreme.
        // Example: least 20 and max 70 give a gap of 30. If least wins, best is 20 plus an offset
        // from randInt(30, 36), say 52, which is 32 from 20 but 18 from 70. If max wins, best is
        // 70 minus 32, which is 38.
        val gapDifficulty = (max - least) / 2 + 5
        best = if (randBool()) {
            winningProgress = least
            //  0 ------- least -----------gap---- max

            least + randInt(gapDifficulty, gapDifficulty + 6)
        } else {
            winningProgress = max
            //  0 ------- least -----------gap---- max

            max - randInt(gapDifficulty, gapDifficulty + 6)
        }
    }

    override fun updateViewGeneratedGame() {


        view.setAskTitle(best, true)

        view.setProgressBar1Value(progress1)
        view.setProgressBar2Value(progress2)
        view.setProgressBar3Value(progress3)
        view.setProgressBar4Value(progress4)

        view.hideProgressBarValues()
    }

    override fun getWinningPercent(): Int {
        return winningProgress
    }

    override fun onProgressBarClicked(progress: Int) {
        if (!isAllowGameClick || !RClickUtils.allowClick(300L))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Plain Int equality, so the view must pass back the same value it received through the
        // matching setProgressBarValue call.
        if (progress == winningProgress) {
            onGameCorrect()
        } else {
            onGameFailed()

            // After a miss both the winning value and the chosen value are shown.
            view.showProgressBarValues(winningProgress, progress)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // A second hint in the same game marks the winner, passing -1 as the chosen value; the
        // first hint only reveals all values.
        if (isShowingTheProgress) {

            view.showProgressBarValues(winningProgress, -1)

        } else {
            isShowingTheProgress = true

            view.showProgressBarValues()
        }
    }


}
