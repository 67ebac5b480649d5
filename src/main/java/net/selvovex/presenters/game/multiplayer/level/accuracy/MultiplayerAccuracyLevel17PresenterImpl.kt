/*
 * Runs a five-round multiplayer level with nine tagged tiles, each carrying a duration in
 * milliseconds, where the player must pick the tile tagged "1". generateGame fills and shuffles
 * the tile list for the current round and sets a three-column grid. updateViewGeneratedGame then
 * sends the title choice and that list to the view. Clicks and the hint both compare against the
 * same fixed winning tag. The shared isAnimating flag is raised when a round is shown and dropped
 * when the round is failed.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import java.util.ArrayList
import java.util.Collections
import net.selvovex.presenters.game.base.isEvenRound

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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

class MultiplayerAccuracyLevel17PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel17View>(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext,interstitialAdRepository,
                analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel17Presenter {

    /**
     * Tag of the correct tile in every round. Each round's table gives it the shortest duration on
     * odd rounds (e.g. 2500 against 3300 and up in round 1) and the longest on even rounds (e.g.
     * 7300 against at most 6300 in round 2).
     */
    private val winningTag = "1"
    /**
     * Pairs of tile tag and duration for the current round, rebuilt by generateGame and handed to
     * the view by updateViewGeneratedGame.
     */
    private val durationList = ArrayList<RPairDouble<String,Long>>()
    private var columns: Int = 0
    private var rows: Int = 0
    /**
     * Raised once a round's tiles are handed to the view and cleared when the round is failed.
     */
    private var isAnimating: Boolean = false


    override fun getTotalRounds(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    /**
     * A round outside 1 to 5 leaves the list empty, which makes rows 0 below.
     */
    override fun generateGame() {
        // Clearing first keeps the previous round's nine entries from piling up.
        durationList.clear()
        if(round == 1) {
            durationList.add(RPairDouble(winningTag, 2500))
            durationList.add(RPairDouble("2", 5000))
            durationList.add(RPairDouble("3", 3300))
            durationList.add(RPairDouble("4", 4250))
            durationList.add(RPairDouble("5", 5250))
            durationList.add(RPairDouble("6", 6200))
            durationList.add(RPairDouble("7", 5100))
            durationList.add(RPairDouble("8", 5400))
            durationList.add(RPairDouble("9", 4550))
        }else if(round == 2) {
            durationList.add(RPairDouble(winningTag, 7300))
            durationList.add(RPairDouble("2", 6000))
            durationList.add(RPairDouble("3", 6300))
            durationList.add(RPairDouble("4", 6250))
            durationList.add(RPairDouble("5", 5250))
            durationList.add(RPairDouble("6", 5200))
            durationList.add(RPairDouble("7", 4000))
            durationList.add(RPairDouble("8", 4400))
            durationList.add(RPairDouble("9", 3550))
        }else if(round == 3) {
            durationList.add(RPairDouble(winningTag, 1700))
            durationList.add(RPairDouble("2", 2100))
            durationList.add(RPairDouble("3", 2200))
            durationList.add(RPairDouble("4", 2850))
            durationList.add(RPairDouble("5", 3050))
            durationList.add(RPairDouble("6", 3200))
            durationList.add(RPairDouble("7", 3600))
            durationList.add(RPairDouble("8", 3400))
            durationList.add(RPairDouble("9", 2550))
        }
        else if(round == 4) {
            durationList.add(RPairDouble(winningTag, 15500))
            durationList.add(RPairDouble("2", 14000))
            durationList.add(RPairDouble("3", 13000))
            durationList.add(RPairDouble("4", 12500))
            durationList.add(RPairDouble("5", 12050))
            durationList.add(RPairDouble("6", 13500))
            durationList.add(RPairDouble("7", 13900))
            durationList.add(RPairDouble("8", 14100))
            durationList.add(RPairDouble("9", 13200))
        }
        else if(round == 5) {
            durationList.add(RPairDouble(winningTag, 11700))
            durationList.add(RPairDouble("2", 15000))
            durationList.add(RPairDouble("3", 14000))
            durationList.add(RPairDouble("4", 13000))
            durationList.add(RPairDouble("5", 12500))
            durationList.add(RPairDouble("6", 12050))
            durationList.add(RPairDouble("7", 13500))
            durationList.add(RPairDouble("8", 13900))
            durationList.add(RPairDouble("9", 14100))
        }

        // Shuffling changes only grid positions, because the winner is found by tag, not by index.
        Collections.shuffle(durationList)

        columns = 3
        // Nine entries over three columns gives three rows; integer division would drop a partial
        // row if the size were not a multiple of three.
        rows = durationList.size / columns
    }

    /**
     * After the base class consumes the hint, the view gets the winning tag for its fifty-fifty
     * display.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFiftyFifty(winningTag)
    }

    override fun updateViewGeneratedGame() {
        // The ask title is set on odd rounds, the rounds where the winning tile has the shortest
        // duration.
        view.setAskTitle(!isEvenRound)
        view.setDuration(durationList, columns, rows)
        isAnimating = true
    }

    /**
     * Does nothing unless the base allows game clicks and RClickUtils.allowClick(300) permits it.
     * A wrong tag marks the tapped tile, reveals the winner, then runs failure handling.
     */
    override fun onImageClicked(tag: String) {
        if(isAllowGameClick) {
            if (RClickUtils.allowClick(300)) {
                vibrateClickIfNeeded()
                playClickIfNeeded()

                if(winningTag == tag) {
                    onGameCorrect()
                } else {
                    view.setFailed(tag)
                    view.setWinning(winningTag)
                    onGameFailed()
                }
            }
        }
    }

    /**
     * Clears isAnimating before the base failure handling runs.
     */
    override fun onGameFailed() {
        isAnimating = false
        super.onGameFailed()
    }

    override fun onResume() {
        super.onResume()
        if(isAnimating) {
            isAnimating
        }
    }
}
