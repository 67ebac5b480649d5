/*
 * Runs a level where four tagged decimal values are shown in a two-by-two grid, and the player
 * must tap the one tagged "1". generateGame loads and shuffles the round's values,
 * updateViewGeneratedGame hands them to the view, and onImageClicked judges the tap. A consumed
 * hint sends the winning tag to the view. The level has two rounds, with one hint per round and
 * five per level.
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

class AccuracyLevel5PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel5View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel5Presenter {

    private val winningTag = "1"
    /**
     * Holds the four shuffled pairs for the current round.
     */
    private val durationList = ArrayList<RPairDouble<String, Float>>()

    private var columns: Int = 0
    private var rows: Int = 0


    private val levelRounds: Int
        get() = 2
    override fun getTotalRounds() = levelRounds

    private val hintsPerRound: Int
        get() = 1
    override fun getMaxHintsPerRound() = hintsPerRound

    private val hintsPerLevel: Int
        get() = 5
    override fun getMaxHintsPerLevel() = hintsPerLevel

    init {
        // Sets the base class's pauseReadTextRounds to 1 before any round is built.
        pauseReadTextRounds = 1
    }

    /**
     * In each of rounds 1 to 5 the winner holds the smallest value, for example 0.050 against
     * 0.170 to 0.190 in round 1. Any other round leaves the list empty.
     */
    override fun generateGame() {
        durationList.clear()

        if(round == 1) {
            durationList.add(RPairDouble(winningTag, 0.050f))
            durationList.add(RPairDouble("2", 0.190f))
            durationList.add(RPairDouble("3", 0.180f))
            durationList.add(RPairDouble("4", 0.170f))
        } else if(round == 2) {
            durationList.add(RPairDouble(winningTag, 0.070f))
            durationList.add(RPairDouble("2", 0.215f))
            durationList.add(RPairDouble("3", 0.205f))
            durationList.add(RPairDouble("4", 0.195f))
        } else if(round == 3) {
            durationList.add(RPairDouble(winningTag, 0.192f))
            durationList.add(RPairDouble("2", 0.297f))
            durationList.add(RPairDouble("3", 0.279f))
            durationList.add(RPairDouble("4", 0.280f))
        } else if(round == 4) {
            durationList.add(RPairDouble(winningTag, 0.101f))
            durationList.add(RPairDouble("2", 0.169f))
            durationList.add(RPairDouble("3", 0.163f))
            durationList.add(RPairDouble("4", 0.1785f))
        } else if(round == 5) {
            durationList.add(RPairDouble(winningTag, 0.080f))
            durationList.add(RPairDouble("2", 0.195f))
            durationList.add(RPairDouble("3", 0.1895f))
            durationList.add(RPairDouble("4", 0.1785f))
        }

        // Shuffling the list itself moves the winner to a random one of the four slots.
        Collections.shuffle(durationList)


        columns = 2
        // Four values over two columns give two rows, and an empty list gives zero.
        rows = durationList.size / columns
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(true)
        view.setValues(durationList, columns, rows)
    }

    override fun onImageClicked(tag: String) {
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()


        // A wrong tap marks the tapped value and reveals the winner before the base failure
        // handling runs.
        if(winningTag == tag) {
            onGameCorrect()
        } else {
            view.setFailed(tag)
            view.setWinning(winningTag)
            onGameFailed()
        }
    }


    override fun onHelpHintSuccessConsumed() {
        // Once the base class accounts for the hint, the view receives the winning tag for its
        // fifty-fifty hint.
        super.onHelpHintSuccessConsumed()

        view.setFiftyFifty(winningTag)
    }

}
