/*
 * Runs a five-round level with four bars. generateGame draws four values from separate bands,
 * shuffles them into the bar slots, picks one as the winner and derives a slightly lower number
 * for the title. updateViewGeneratedGame sends the title and values, then hides the values. A
 * click counts only when isAllowGameClick and RClickUtils.allowClick(300) both pass, and it is
 * then compared with the winner. Hints reveal the hidden values, tracked by isShowingTheProgress,
 * which each new round resets.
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

class MultiplayerAccuracyLevel1PresenterImpl(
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
)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel1View>(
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
), MultiplayerAccuracyLevel1Presenter {

    private var progress1: Int = 0
    private var progress2: Int = 0
    private var progress3: Int = 0
    private var progress4: Int = 0
    /**
     * Value, not index, of the winning bar; clicks and getWinningPercent compare against it.
     */
    private var winningProgress: Int = 0
    private var isShowingTheProgress = false
    /**
     * Number shown in the title, below the winning value by randInt(1, 6).
     */
    private var best: Int = 0

    override fun generateGame() {
        isShowingTheProgress = false
        // Offsets keep the bands apart (lowest values 8, 29, 55 and 83), so as long as randInt
        // stays within its bounds the four values never coincide and a value match picks exactly
        // one bar.
        var progress1 = randInt(8, 15)
        var progress2 = randInt(13, 27) + 16
        var progress3 = randInt(13, 27) + 42
        var progress4 = randInt(13, 23) + 70

        // Used as an index into the four-element list, so it must fall in 0..3.
        val randomIndex = randInt(4)

        val progressList = listOf(progress1, progress2, progress3, progress4).shuffled()
        this.progress1 = progressList[0]
        this.progress2 = progressList[1]
        this.progress3 = progressList[2]
        this.progress4 = progressList[3]

        // Picked after shuffling, so the winner can land in any slot; e.g. list 30, 9, 85, 60 with
        // index 2 makes 85 the winner.
        winningProgress = progressList[randomIndex]

        best = if (randBool()) progressList[randomIndex] - randInt(1, 6) else progressList[randomIndex] - randInt(1, 6)
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(best, true)
        view.setProgressBar1Value(progress1)
        view.setProgressBar2Value(progress2)
        view.setProgressBar3Value(progress3)
        view.setProgressBar4Value(progress4)
        view.hideProgressBarValues()
    }

    override fun onProgressBarClicked(number: Int) {
        if (!isAllowGameClick()) return
        if (!RClickUtils.allowClick(300)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // number must be the clicked bar's value; since the values are distinct, this identifies
        // one bar.
        if (number == winningProgress) {
            onGameCorrect()
        } else {
            onGameFailed()
            view.showProgressBarValues(winningProgress, number)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The first hint in a round reveals all values; a later one highlights the winner, passing
        // -1 as the clicked bar, a value no bar has.
        if (isShowingTheProgress)
            view.showProgressBarValues(winningProgress, -1)
        else {
            isShowingTheProgress = true
            view.showProgressBarValues()
        }
    }

    override fun getWinningPercent() = winningProgress
    override fun getMaxHintsPerLevel() = 3
    override fun getMaxHintsPerRound() = 1
    override fun getTotalRounds() = 5

}
