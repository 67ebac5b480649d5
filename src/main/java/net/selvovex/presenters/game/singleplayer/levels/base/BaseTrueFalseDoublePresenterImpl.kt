/*
 * Runs a yes/no question level on top of BaseLevelPresenterImpl, taking one item per round from
 * the injected generator and giving the view the item at index round - 1. The list stays empty
 * until onGameRestartingOrReloading fills it, so showing a question or a hint before that throws.
 * Each yes or no click is checked against the item's isPositive flag. A right answer goes to
 * onGameCorrect; a wrong one plays the pressed button's failure animation and then calls
 * onGameFailed. Hints are switched off: canUseHelpHints is false and both hint limits are zero.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.logic.TrueFalseDoubleItem
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

open class BaseTrueFalseDoublePresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository,analyticsRepository: AnalyticsRepository,
                                                                                private val baseTrueFalseDoubleLevelGenerator: BaseTrueFalseDoubleLevelGenerator) : BaseLevelPresenterImpl<BaseTrueFalseDoubleView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), BaseTrueFalseDoublePresenter {


    /**
     * Holds one item per round. Because round is 1-based, round 3 reads index 2. The whole list is
     * replaced on each restart or reload.
     */
    private val logicItemsList = ArrayList<TrueFalseDoubleItem>()

    /**
     * Zero hints per round and per level, in line with canUseHelpHints returning false.
     */
    override fun getMaxHintsPerRound(): Int { return 0 }

    override fun getMaxHintsPerLevel(): Int { return 0 }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        // round - 1 turns the 1-based round into a list index. An index at or past the generated
        // list's size throws IndexOutOfBoundsException.
        view.loadQuestion(logicItemsList[round - 1])
    }

    /**
     * Left empty because the items are built in onGameRestartingOrReloading instead.
     */
    override fun generateGame() {

    }

    override fun onGameRestartingOrReloading() {
        // The base reset runs first. The list is then cleared and refilled, so no item from an
        // earlier run is left behind.
        super.onGameRestartingOrReloading()
        logicItemsList.clear()
        logicItemsList.addAll(baseTrueFalseDoubleLevelGenerator.generate())
    }

    /**
     * The round count comes from the generator, not from the list size, so every round is
     * indexable only if the two agree.
     */
    override fun getTotalRounds(): Int {
        return baseTrueFalseDoubleLevelGenerator.getTotal()
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    @Override
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Marks the correct button for the current round: yes for a positive item, no otherwise.
        if (logicItemsList[round - 1].isPositive) {
            view.setHintToYes()
        } else {
            view.setHintToNo()
        }
    }


    override fun onYesClicked() {
        // A press is dropped with no sound or vibration unless the game accepts clicks and
        // RClickUtils.allowClick(1000) passes.
        if (isAllowGameClick && RClickUtils.allowClick(1000)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // Yes is right for a positive item. Otherwise failed(false) plays the yes-failure
            // animation.
            if (logicItemsList[round - 1].isPositive) {
                success()
            } else {
                failed(false)
            }
        }
    }

    override fun onNoClicked() {
        if (isAllowGameClick && RClickUtils.allowClick(1000)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // This mirrors onYesClicked: for a positive item no is wrong, so failed(true) plays
            // the no-failure animation.
            if (logicItemsList[round - 1].isPositive) {
                failed(true)
            } else {
                success()
            }
        }
    }

    private fun success() {
        onGameCorrect()
    }

    /**
     * isNo picks which button's failure animation plays before the base onGameFailed runs.
     */
    private fun failed(isNo: Boolean) {

        if (isNo) {
            view.animateNoFailed()
        } else {
            view.animateYesFailed()
        }

        onGameFailed()
    }
}
