/*
 * Runs a multiplayer logic level with five rounds, each asking a question produced by
 * LogicLevel8Generator that the player answers with hour and minute text. generateGame stores the
 * generated pair, and updateViewGeneratedGame shows its first value as the title. onDoneClicked
 * zero-pads the entry to HH:MM form and compares it with the pair's second value, then either wins
 * or fails the round. Help hints are turned off, and the failure text is built from the expected
 * answer.
 */
package net.selvovex.presenters.game.multiplayer.level.logic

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
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel8Generator

class MultiplayerLogicLevel8PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val levelGenerator: LogicLevel8Generator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerLogicLevel8View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerLogicLevel8Presenter {

    /**
     * first holds the question text and second the expected answer that onDoneClicked compares
     * against. Both stay empty until generateGame runs.
     */
    private var currentValue: RPairDouble<String, String> = RPairDouble("", "")

    /**
     * Hints are disabled outright, and both hint limits below are 0.
     */
    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getTotalRounds(): Int
        = 5.toInt()
    override fun getMaxHintsPerRound(): Int
        = 0
    override fun getMaxHintsPerLevel(): Int
        = 0

    /**
     * Builds the failure message in the view from the expected answer.
     */
    override fun getFailedText(): String
        = view.getFailedText(currentValue.second)

    /**
     * Pads each single-character part with a leading zero and keeps longer parts as they are. For
     * example, "7" and "5" give "07:05", while "12" and "30" give "12:30".
     */
    private fun getFormattedTime(hour: String, minute: String) : String {
        var hours = hour
        var mins = minute
        if (hours.length ==1) hours = "0" + hours
        if (mins.length ==1) mins = "0" + mins
        return hours + ":" + mins
    }

    /**
     * Returns with no effect when game clicks are not allowed or when RClickUtils.allowClick(200L)
     * returns false. Either way, play is stopped in the view before the answer is judged.
     */
    override fun onDoneClicked(hour: String, minute: String) {
        if (!isAllowGameClick) {
            return
        }
        if (!RClickUtils.allowClick(200L)) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.isPlaying = false
        // The match is exact on strings: hour "7" and minute "5" become "07:05" and match only an
        // expected value of "07:05".
        if (getFormattedTime(hour, minute) == currentValue.second) {
            onGameCorrect()
        } else {
            onGameFailed()
        }
    }

    /**
     * After the base handling, resetViewsToInitial returns the view to its starting state for the
     * next round.
     */
    override fun onLayoutAnimatedOut() {
        super.onLayoutAnimatedOut()
        view.resetViewsToInitial()
    }

    override fun generateGame() {
        // The generator receives the round number, so the question and answer can differ per
        // round.
        currentValue = levelGenerator.generate(round)
    }

    override fun updateViewGeneratedGame() {
        view.isPlaying = true
        view.setAskTitle(currentValue.first)
    }
}
