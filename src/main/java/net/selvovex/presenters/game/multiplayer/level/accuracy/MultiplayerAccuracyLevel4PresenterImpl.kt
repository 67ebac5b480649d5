/*
 * Runs a pick-one round. generateGame takes five tagged durations for the current round, shuffles
 * them and spreads them over a nine-cell list padded with blank entries, which
 * updateViewGeneratedGame then sends to the view. The cell tagged winningTag is the answer: in odd
 * rounds it holds the smallest duration and in even rounds the largest. onImageClicked settles the
 * round at the first click, through onGameCorrect or, after marking the wrong and right cells,
 * onGameFailed. isAnimating is set when the grid is sent and cleared on failure.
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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

class MultiplayerAccuracyLevel4PresenterImpl(usecasesFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepo: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             multiplayerGameApiRepository: MultiplayerGameLogicApiRepository,
                                             multiplayerApiObserver: MultiplayerApiObserver):
        MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel4View>(usecasesFactory, localUserProfileFactory, mediaRepo, leaderboardFactory, cloudUserProfileFactory,
                executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameApiRepository, multiplayerApiObserver),
        MultiplayerAccuracyLevel4Presenter {


    /**
     * Every round gives this tag to the answer, so shuffling moves its position but not its
     * identity.
     */
    private val winningTag = "1"



    /**
     * Nine cells: the five candidates at even indices, and blank entries with an empty tag and 0
     * at odd indices.
     */
    private val durationList = ArrayList<RPairDouble<String, Long>>()
    private var columns: Int = 0
    private var rows: Int = 0
    private var isAnimating: Boolean = false


    override fun onResume() {
        super.onResume()
    }

    override fun generateGame() {
        // Cleared because each round rebuilds the grid from scratch.
        durationList.clear()

        // Candidate pool; it needs five entries, because indices 0 to 4 are read below.
        val possibleValues = ArrayList<RPairDouble<String, Long>>()


        // Example, round 1: the winner's 2500 is below 3300, 4250, 5000 and 5250, so it is the
        // shortest.
        if (round == 1) {
            val milliseconds: Long = 5250
            possibleValues.add(RPairDouble(winningTag, 2500))
            possibleValues.add(RPairDouble("2", 5000))
            possibleValues.add(RPairDouble("3", 3300))
            possibleValues.add(RPairDouble("4", 4250))
            possibleValues.add(RPairDouble("5", milliseconds))
        } else if (round == 2) {
            val milliseconds: Long = 5250
            // In round 2 the winner's 7600 is the largest of the five, the reverse of round 1.
            possibleValues.add(RPairDouble(winningTag, 7600))
            possibleValues.add(RPairDouble("2", 6000))
            possibleValues.add(RPairDouble("3", 6300))
            possibleValues.add(RPairDouble("4", 6250))
            possibleValues.add(RPairDouble("5", milliseconds))
        }
        else if (round == 3) {
            possibleValues.add(RPairDouble(winningTag, 1550))
            possibleValues.add(RPairDouble("2", 2100))
            possibleValues.add(RPairDouble("3", 2200))
            possibleValues.add(RPairDouble("4", 2850))
            possibleValues.add(RPairDouble("5", 3050))
        } else if (round == 4) {
            // Round 4 follows the even-round pattern: 15900 is above all four others.
            possibleValues.add(RPairDouble(winningTag, 15900))
            possibleValues.add(RPairDouble("2", 14000))
            possibleValues.add(RPairDouble("3", 13000))
            possibleValues.add(RPairDouble("4", 12500))
            possibleValues.add(RPairDouble("5", 12050))
        } else if (round == 5) {
            // Round 5 follows the odd-round pattern: 11800 is below all four others.
            possibleValues.add(RPairDouble(winningTag, 11800))
            possibleValues.add(RPairDouble("2", 15000))
            possibleValues.add(RPairDouble("3", 14000))
            possibleValues.add(RPairDouble("4", 13000))
            possibleValues.add(RPairDouble("5", 12500))

        }

        //region SHUFFLE

        Collections.shuffle(possibleValues)
        //endregion
        //region PUT FOR REAL

        durationList.add(possibleValues[0])
        // Blanks separate the candidates so they land at indices 0, 2, 4, 6 and 8; a blank's empty
        // tag never equals winningTag, so clicking one counts as a failure.
        durationList.add(RPairDouble("", 0L))
        durationList.add(possibleValues[1])
        durationList.add(RPairDouble("", 0L))
        durationList.add(possibleValues[2])
        durationList.add(RPairDouble("", 0L))
        durationList.add(possibleValues[3])
        durationList.add(RPairDouble("", 0L))
        durationList.add(possibleValues[4])

        //endregion


        columns = 3
        // 9 / 3 = 3 rows.
        rows = durationList.size / columns


    }

    override fun updateViewGeneratedGame() {

        // The title flag is the negation of isEvenRound().
        view.setAskTitle(!isEvenRound())
        view.setDuration(durationList, columns, rows)
        // Set once the grid is handed over; onGameFailed clears it.
        isAnimating = true
    }

    override fun onGameFailed() {
        // Cleared before super.onGameFailed(), so the flag is already false during the base
        // failure handling.
        isAnimating = false
        super.onGameFailed()
    }

    override fun onImageClicked(tag: String) {
        // The click is ignored unless both the base-class game gate and RClickUtils.allowClick
        // pass.
        if (!isAllowGameClick() || !RClickUtils.allowClick(300))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // One click decides the round: only the winningTag cell succeeds.
        if (winningTag == tag)
            onGameCorrect()
        else {
            // Mark the chosen cell and reveal the answer before the base failure handling runs.
            view.setFailed(tag)
            view.setWinning(winningTag)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Once the base class has consumed the hint, the answer's tag is passed to the view for
        // the fifty-fifty.
        view.setFiftyFifty(winningTag)
    }

    /**
     * Base-class limits: five hints per level and one per round, over four rounds.
     */
    override fun getMaxHintsPerLevel(): Int = 5

    override fun getMaxHintsPerRound(): Int = 1
    override fun getTotalRounds(): Int = 4
}
