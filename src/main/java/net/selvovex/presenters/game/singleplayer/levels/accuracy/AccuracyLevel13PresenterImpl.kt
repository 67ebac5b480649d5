/*
 * Plays five rounds of choosing among five bars whose values are scattered around a random target,
 * best. generateGame picks best, five distinct offsets and a random sign for each. It stores as
 * winningProgress the value of the bar with the smallest offset on odd rounds, or the largest on
 * even rounds. updateViewGeneratedGame pushes the target and bar values to the view with the
 * values hidden. A click wins when its value equals winningProgress, and hints reveal values in
 * two stages tracked by isShowingTheProgress.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.Arrays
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

class AccuracyLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel13View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel13Presenter {

    /**
     * Target value for the round; every bar value is this plus or minus an offset.
     */
    private var best: Int = 0
    /**
     * Inside generateGame this briefly holds the chosen offset, and afterwards the winning bar's
     * value. Clicks and getWinningPercent compare against that value.
     */
    private var winningProgress: Int = 0
    private var progress1: Int = 0
    private var progress2: Int = 0
    private var progress3: Int = 0
    private var progress4: Int = 0
    private var progress5: Int = 0
    /**
     * The first hint of a round sets this, so that a later hint reveals the winner instead.
     * generateGame resets it.
     */
    private var isShowingTheProgress = false

    override fun generateGame() {
        isShowingTheProgress = false
        best = randInt(40, 66)
        val allNumbers = ArrayList<Int>()
        // Offsets run from 0 to 34 and are shuffled, so the first five taken are distinct.
        for (i in 0..34) {
            allNumbers.add(i)
        }
        Collections.shuffle(allNumbers)
        val rand1 = allNumbers[0]
        val rand2 = allNumbers[1]
        val rand3 = allNumbers[2]
        val rand4 = allNumbers[3]
        val rand5 = allNumbers[4]

        // Odd rounds take the smallest offset, the bar nearest best; even rounds take the largest,
        // the farthest bar. Example: with best 50 and offsets 3, 17, 8, 30, 12 on an odd round,
        // offset 3 wins, so the winner is progress1, either 53 or 47.
        winningProgress = if (isEvenRound()) Collections.max(Arrays.asList(rand1, rand2, rand3, rand4, rand5))
        else Collections.min(Arrays.asList(rand1, rand2, rand3, rand4, rand5))

        // The sign is random for each bar. Because the offsets are distinct, no two bar values can
        // be equal, so a clicked value identifies exactly one bar.
        progress1 = if (randBool()) best + rand1
        else best - rand1

        progress2 = if (randBool()) best + rand2
        else best - rand2

        progress3 = if (randBool()) best + rand3
        else best - rand3

        progress4 = if (randBool()) best + rand4
        else best - rand4

        progress5 = if (randBool()) rand5 + best
        else best - rand5

        // Maps the chosen offset back to the bar built from it. With distinct offsets, exactly one
        // of the first five branches matches.
        when (winningProgress) {
            rand1 -> winningProgress = progress1
            rand2 -> winningProgress = progress2
            rand3 -> winningProgress = progress3
            rand4 -> winningProgress = progress4
            rand5 -> winningProgress = progress5
            else -> winningProgress = progress5
        }
    }

    override fun updateViewGeneratedGame() {
        // Passes the target and whether the round is odd, matching the nearest-or-farthest rule.
        view.setAskTitle(best, !isEvenRound())
        view.setProgressBar1Value(progress1)
        view.setProgressBar2Value(progress2)
        view.setProgressBar3Value(progress3)
        view.setProgressBar4Value(progress4)
        view.setProgressBar5Value(progress5)
        // Values start hidden until a miss or a hint reveals them.
        view.hideProgressBarValues()
    }

    override fun onProgressBarClicked(progress: Int) {
        if (!isAllowGameClick() || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // The comparison is by value, not by bar index, and relies on the bar values being
        // distinct.
        if (progress == winningProgress)
            onGameCorrect()
        else {
            onGameFailed()
            // On a miss, the view reveals the values with both the winning and the clicked value.
            view.showProgressBarValues(winningProgress, progress)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The first hint in a round shows all values. A hint while they are already shown reveals
        // the winner, passing -1 as the failed value.
        if (isShowingTheProgress)
            view.showProgressBarValues(winningProgress, -1)
        else {
            isShowingTheProgress = true
            view.showProgressBarValues()
        }
    }

    /**
     * Three hints per level and one per round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 3
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    /**
     * Returns the winning bar's raw value.
     */
    override fun getWinningPercent(): Int {
        return winningProgress
    }

    override fun getTotalRounds() = 5
}
