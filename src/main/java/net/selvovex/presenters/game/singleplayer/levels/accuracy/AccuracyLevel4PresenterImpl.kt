/*
 * Runs a level where five tagged items, each with a Long duration, are laid out in a
 * three-by-three grid, and the player must tap the item tagged "1". generateGame builds the
 * shuffled grid for the round, updateViewGeneratedGame hands it to the view, and onImageClicked
 * judges the tap. A consumed hint passes the winning tag to the view. The level has two rounds,
 * with one hint per round and five per level.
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

class AccuracyLevel4PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel4View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel4Presenter {

    /**
     * Tag of the only correct item. In each of rounds 1 to 5, generateGame gives it to the first
     * pair.
     */
    private val winningTag = "1"
    /**
     * Holds nine entries after generateGame: five tagged items at even indexes and empty
     * placeholders between them.
     */
    private val durationList = ArrayList<RPairDouble<String, Long>>()

    private var columns: Int = 0
    private var rows: Int = 0
    /**
     * Set true once the grid reaches the view and cleared when a round fails.
     */
    private var isAnimating: Boolean = false

    private val levelRounds: Int
        get() = 2
    override fun getTotalRounds() = levelRounds

    private val hintsPerRound: Int
        get() = 1
    override fun getMaxHintsPerRound() = hintsPerRound

    private val hintsPerLevel: Int
        get() = 5
    override fun getMaxHintsPerLevel() = hintsPerLevel



    override fun onResume() {
        super.onResume()
    }


    /**
     * In rounds 1, 2, 3 and 5 the winner has the shortest duration. In round 4 it has the longest,
     * 14900 against 9850 to 11000.
     */
    override fun generateGame() {
        durationList.clear()
        val tempList = ArrayList<RPairDouble<String, Long>>()

        if(round == 1) {
            tempList.add(RPairDouble(winningTag, 2000L))
            tempList.add(RPairDouble("2", 5000L))
            tempList.add(RPairDouble("3", 3300L))
            tempList.add(RPairDouble("4", 4250L))
            tempList.add(RPairDouble("5", 5250L))
        } else if(round == 2) {
            tempList.add(RPairDouble(winningTag, 3000L))
            tempList.add(RPairDouble("2", 6000L))
            tempList.add(RPairDouble("3", 7300L))
            tempList.add(RPairDouble("4", 7250L))
            tempList.add(RPairDouble("5", 7250L))
        } else if(round == 3) {
            tempList.add(RPairDouble(winningTag, 1550L))
            tempList.add(RPairDouble("2", 2500L))
            tempList.add(RPairDouble("3", 2600L))
            tempList.add(RPairDouble("4", 2850L))
            tempList.add(RPairDouble("5", 3050L))
        } else if(round == 4) {
            tempList.add(RPairDouble(winningTag, 14900L))
            tempList.add(RPairDouble("2", 10000L))
            tempList.add(RPairDouble("3", 11000L))
            tempList.add(RPairDouble("4", 10500L))
            tempList.add(RPairDouble("5", 9850L))
        } else if(round == 5) {
            tempList.add(RPairDouble(winningTag, 12000L))
            tempList.add(RPairDouble("2", 17000L))
            tempList.add(RPairDouble("3", 16000L))
            tempList.add(RPairDouble("4", 15000L))
            tempList.add(RPairDouble("5", 14500L))
        }

        // Shuffles before interleaving so the winner can land in any of the five item slots.
        Collections.shuffle(tempList)

        // Placeholders with an empty tag and zero duration fill indexes 1, 3, 5 and 7, so the
        // items sit at 0, 2, 4, 6 and 8.
        durationList.add(tempList.get(0))
        durationList.add(RPairDouble("", 0L))
        durationList.add(tempList.get(1))
        durationList.add(RPairDouble("", 0L))
        durationList.add(tempList.get(2))
        durationList.add(RPairDouble("", 0L))
        durationList.add(tempList.get(3))
        durationList.add(RPairDouble("", 0L))
        durationList.add(tempList.get(4))

        columns = 3
        // Nine entries over three columns give three rows.
        rows = durationList.size / columns
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(true)
        view.setDuration(durationList, columns, rows)

        isAnimating = true
    }


    /**
     * Clears isAnimating before the base failure handling runs.
     */
    override fun onGameFailed() {
        isAnimating = false
        super.onGameFailed()
    }


    override fun onImageClicked(tag: String) {
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()


        // On a wrong tap, the view first marks the tapped item and reveals the winner, and only
        // then does the base class handle the failure.
        if(winningTag == tag) {
            onGameCorrect()
        } else {
            view.setFailed(tag)
            view.setWinning(winningTag)
            onGameFailed()
        }
    }


    /**
     * After the base class accounts for the hint, the view gets the winning tag for its
     * fifty-fifty hint.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        view.setFiftyFifty(winningTag)
    }


}
