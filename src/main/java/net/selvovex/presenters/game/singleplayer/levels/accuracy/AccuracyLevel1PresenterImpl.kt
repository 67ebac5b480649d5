/*
 * Runs a two-round game with four progress bars whose values start hidden, and the player must tap
 * the bar holding winningProgress. generateGame draws four values in separate bands, shuffles them
 * and picks one as the winner. It also derives best from the winner, and best is shown in the
 * title. onProgressBarClicked compares the tapped bar's value with the winner. The hint first
 * reveals all values, then on a second use highlights the winner. isShowingTheProgress carries
 * that state across hints and resets each round.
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

class AccuracyLevel1PresenterImpl(levelUseCaseFactory: LevelsUsecaseFactory,
                                  localUserProfileFactory: LocalUserProfileFactory,
                                  mediaRepository: MediaRepository,
                                  cloudUserProfileUpdateFactory: CloudUserProfileFactory,
                                  leaderboardFactory: LeaderboardFactory,
                                  executionContext: ExecutionContext,
                                  interstitialAdRepository: InterstitialAdRepository,
                                  analyticsHelper: AnalyticsRepository)
    : BaseLevelPresenterImpl<AccuracyLevel1View>(levelUseCaseFactory, localUserProfileFactory,
        mediaRepository, leaderboardFactory, cloudUserProfileUpdateFactory, executionContext, interstitialAdRepository,
        analyticsHelper), AccuracyLevel7Presenter {

    private var winningProgress: Int = 0
    private var progress1: Int = 0
    private var progress2: Int = 0
    private var progress3 : Int = 0
    private var progress4 : Int = 0
    private var best : Int = 0
    /**
     * false until the first hint of a round reveals the values; a second hint then shows the
     * winner.
     */
    private var isShowingTheProgress = false

    init {
        setPauseReadTextRounds(1)
    }

    override fun generateGame() {
        isShowingTheProgress = false
        // The offsets 16, 42 and 70 place the four values in separate bands (about 8–15, 29–43,
        // 55–69 and 83–93 if randInt stays between its arguments). This keeps the values distinct,
        // so a tapped value identifies one bar.
        val min = randInt(8, 15)
        val middle1 = randInt(13, 27) + 16
        val middle2 = randInt(13, 27) + 42
        val max = randInt(13, 23) + 70
        // Used as an index into the four-item list, so it must fall in 0..3.
        val winning = randInt(4)
        val progressList = listOf(min, middle1, middle2, max).shuffled()
        progress1 = progressList[0]
        progress2 = progressList[1]
        progress3 = progressList[2]
        progress4 = progressList[3]
        winningProgress = progressList[winning]
        // best is the winner minus randInt(1, 6), so it sits just below the winner; for example, a
        // winner of 60 minus 4 gives 56.
        best = if(randBool()) progressList[winning] - randInt(1, 6) else progressList[winning] - randInt(1, 6)
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    /**
     * Exposes the winning bar's value to the base presenter.
     */
    override fun getWinningPercent(): Int {
        return winningProgress
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getMaxHintsPerLevel(): Int {
        return 3
    }

    override fun updateViewGeneratedGame() {
        // The second argument is always true in this level.
        view!!.setAskTitle(best, true)
        view.setProgressBar1Value(progress1)
        view.setProgressBar2Value(progress2)
        view.setProgressBar3Value(progress3)
        view.setProgressBar4Value(progress4)
        view.hideProgressBarValues()
    }

    override fun onProgressBarClicked(number: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(300)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Compares the value reported for the tapped bar, not its position.
            if (number == winningProgress) {

                onGameCorrect()
            } else {

                onGameFailed()
                // Reveals the values, with the winner and the tapped value passed in.
                view!!.showProgressBarValues(winningProgress, number)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        if(isShowingTheProgress) {
            // -1 goes in place of a tapped value, since no bar was tapped.
            view!!.showProgressBarValues(winningProgress, -1)
        }else {
            isShowingTheProgress = true
            view!!.showProgressBarValues()
        }
    }
}
