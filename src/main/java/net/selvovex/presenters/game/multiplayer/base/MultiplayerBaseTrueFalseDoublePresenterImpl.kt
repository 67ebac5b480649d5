/*
 * Plays a multiplayer yes/no quiz with one question per round. The question list is built only in
 * `onGameRestartingOrReloading`, and `generateGame` is left empty. Each round shows
 * `logicItemsList[round - 1]`, which assumes `round` starts at 1 and that the list was filled
 * first. A Yes or No click is compared with the item's `isPositive` flag, and the result is
 * reported through `onGameCorrect` or `onGameFailed`. Hints are turned off and both hint limits
 * are 0, but `onHelpHintSuccessConsumed` still points the view at the right answer.
 */
package net.selvovex.presenters.game.multiplayer.base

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
import net.selvovex.entities.levels.logic.TrueFalseDoubleItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator

open class MultiplayerBaseTrueFalseDoublePresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val baseTrueFalseDoubleLevelGenerator: BaseTrueFalseDoubleLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerBaseTrueFalseDoubleView>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerBaseTrueFalseDoublePresenter {

    /**
     * Holds the questions for the whole game, indexed by `round - 1`. It is replaced as a whole on
     * every restart or reload.
     */
    private val logicItemsList = ArrayList<TrueFalseDoubleItem>()

    override fun canUseHelpHints(): Boolean {
        return false
    }

    /**
     * Does not call super, so the base per-round generation never runs here. Rounds reuse the list
     * built on restart.
     */
    override fun generateGame() {
        //no need to regenerate in this game
    }

    override fun getTotalRounds(): Int {
        // The round total is the generator's total.
        return baseTrueFalseDoubleLevelGenerator.getTotal()
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        // Round 1 loads index 0, round 2 loads index 1, and so on. An empty list throws here.
        view.loadQuestion(logicItemsList[round - 1])
    }

    override fun onGameRestartingOrReloading() {
        // The base restart logic runs before the list is rebuilt.
        super.onGameRestartingOrReloading()

        logicItemsList.clear()
        logicItemsList.addAll(baseTrueFalseDoubleLevelGenerator.generate())
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // A positive item highlights Yes and any other item highlights No.
        if (logicItemsList[round - 1].isPositive)
            view.setHintToYes()
        else
            view.setHintToNo()
    }

    override fun onNoClicked() {
        // This throttle is `allowClick(1000)`, not the 100 used by the tap level.
        if (!isAllowGameClick || !RClickUtils.allowClick(1000))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // No is right only for a non-positive item. Otherwise `failed(true)` animates the No
        // button.
        if (logicItemsList[round - 1].isPositive)
            failed(true)
        else
            success()
    }

    override fun onYesClicked() {
        if (!isAllowGameClick || !RClickUtils.allowClick(1000))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Yes is right only for a positive item. Otherwise `failed(false)` animates the Yes
        // button.
        if (logicItemsList[round - 1].isPositive)
            success()
        else
            failed(false)
    }

    private fun success() {
        onGameCorrect()
    }

    /**
     * `failedOnNo` picks which button gets the failure animation, and the failure is reported
     * after it starts.
     */
    private fun failed(failedOnNo: Boolean) {
        if (failedOnNo)
            view.animateNoFailed()
        else
            view.animateYesFailed()

        onGameFailed()
    }
}
