/*
 * Runs a five-round grid game of nine tagged values, where the player must find the entry tagged
 * "1". generateGame rebuilds durationList for the round from fixed values and shuffles it. It then
 * sets a three-column layout, and updateViewGeneratedGame hands that layout to the view. The
 * winner is fixed by tag, not position. Tag "1" holds the smallest value on rounds 1, 3 and 5 (for
 * example, 0.1 against 0.17–0.24 in round 1) and the largest on rounds 2 and 4 (0.34 against
 * 0.23–0.275 in round 2). Taps and hints compare or reveal by tag only.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.ArrayList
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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel20PresenterImpl(levelUseCaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileUpdateFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsHelper: AnalyticsRepository)
    : BaseLevelPresenterImpl<AccuracyLevel20View>(levelUseCaseFactory, localUserProfileFactory,
        mediaRepository, leaderboardFactory, cloudUserProfileUpdateFactory, executionContext, interstitialAdRepository,
        analyticsHelper), AccuracyLevel20Presenter {

    /**
     * Every round puts this tag on its odd-one-out value, so the answer never depends on the
     * shuffle.
     */
    private val winningTag = "1"
    private var columns = 0
    private var rows = 0
    /**
     * Reused across rounds and cleared at the start of each generateGame; the view gets this list
     * instance.
     */
    private val durationList = ArrayList<RPairDouble<String, Float>>()

    init {
        setPauseReadTextRounds(5)
    }

    override fun generateGame() {
        durationList.clear()
        // Some values repeat among the other tags (0.23 twice in round 2), but only tag "1" is
        // ever checked. Rounds outside 1..5 leave the list empty, which gives zero rows.
        if(round == 1) {
            durationList.add(RPairDouble(winningTag , 0.1f))
            durationList.add(RPairDouble("2" , 0.24f))
            durationList.add(RPairDouble("3" , 0.195f))
            durationList.add(RPairDouble("4" , 0.184f))
            durationList.add(RPairDouble("5" , 0.17f))
            durationList.add(RPairDouble("6" , 0.23f))
            durationList.add(RPairDouble("7" , 0.18f))
            durationList.add(RPairDouble("8" , 0.19f))
            durationList.add(RPairDouble("9" , 0.21f))
        }else if(round == 2) {
            durationList.add(RPairDouble(winningTag , 0.34f))
            durationList.add(RPairDouble("2" , 0.26f))
            durationList.add(RPairDouble("3" , 0.27f))
            durationList.add(RPairDouble("4" , 0.23f))
            durationList.add(RPairDouble("5" , 0.275f))
            durationList.add(RPairDouble("6" , 0.265f))
            durationList.add(RPairDouble("7" , 0.23f))
            durationList.add(RPairDouble("8" , 0.235f))
            durationList.add(RPairDouble("9" , 0.24f))
        }else if(round == 3) {
            durationList.add(RPairDouble(winningTag , 0.216f))
            durationList.add(RPairDouble("2" , 0.277f))
            durationList.add(RPairDouble("3" , 0.279f))
            durationList.add(RPairDouble("4" , 0.27f))
            durationList.add(RPairDouble("5" , 0.285f))
            durationList.add(RPairDouble("6" , 0.299f))
            durationList.add(RPairDouble("7" , 0.271f))
            durationList.add(RPairDouble("8" , 0.269f))
            durationList.add(RPairDouble("9" , 0.270f))
        }else if(round == 4) {
            durationList.add(RPairDouble(winningTag , 0.339f))
            durationList.add(RPairDouble("2" , 0.285f))
            durationList.add(RPairDouble("3" , 0.306f))
            durationList.add(RPairDouble("4" , 0.307f))
            durationList.add(RPairDouble("5" , 0.308f))
            durationList.add(RPairDouble("6" , 0.309f))
            durationList.add(RPairDouble("7" , 0.290f))
            durationList.add(RPairDouble("8" , 0.281f))
            durationList.add(RPairDouble("9" , 0.272f))
        }else if(round == 5) {
            durationList.add(RPairDouble(winningTag , 0.1f))
            durationList.add(RPairDouble("2" , 0.138f))
            durationList.add(RPairDouble("3" , 0.132f))
            durationList.add(RPairDouble("4" , 0.1385f))
            durationList.add(RPairDouble("5" , 0.140f))
            durationList.add(RPairDouble("6" , 0.145f))
            durationList.add(RPairDouble("7" , 0.142f))
            durationList.add(RPairDouble("8" , 0.134f))
            durationList.add(RPairDouble("9" , 0.142f))
        }

        // Shuffling changes only where each tag lands in the grid.
        Collections.shuffle(durationList)
        columns = 3
        // With nine entries and three columns this is 3. Integer division would drop any entries
        // beyond a multiple of three.
        rows = durationList.size / columns
    }

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun updateViewGeneratedGame() {
        // true on odd rounds, which in this level are the rounds where tag "1" holds the smallest
        // value.
        view!!.setAskTitle(!isEvenRound())
        view.setValues(durationList, columns, rows)
    }

    override fun onImageClicked(tag: String) {
        if (isAllowGameClick && RClickUtils.allowClick(300)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // The result is decided by the tag string alone.
            if (winningTag == tag) {

                onGameCorrect()
            } else {

                // The view marks the failed and winning tags before onGameFailed runs.
                view!!.setFailed(tag)
                view!!.setWinning(winningTag)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint passes the winning tag so the view can narrow the grid.
        view!!.setFiftyFifty(winningTag)
    }
}
