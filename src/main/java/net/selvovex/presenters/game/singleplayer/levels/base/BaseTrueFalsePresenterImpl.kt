/*
 * Runs a single-item yes/no level on BaseLevelPresenterImpl: the injected generator supplies the
 * items, the round count and the isForceLtr flag, and round r shows the item at index r - 1. The
 * item list is empty until onGameRestartingOrReloading regenerates it, so showing a question or
 * applying a hint before that throws. A yes or no press is compared with isPositive. A match calls
 * onGameCorrect; a mismatch plays that button's failure animation and then calls onGameFailed.
 * Hints are disabled through a false canUseHelpHints and zero limits per round and per level.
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
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

open class BaseTrueFalsePresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository,
private val logicLevel1Generator: BaseTrueFalseLevelGenerator) : BaseLevelPresenterImpl<BaseTrueFalseView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), BaseTrueFalsePresenter {

    /**
     * No hints per round or per level, matching canUseHelpHints returning false.
     */
    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    /**
     * Internal rather than private, so other code in the same module can read or change the round
     * items. Round 1 maps to index 0.
     */
    internal val logicItemsList = ArrayList<TrueFalseItem>()

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        // Indexes with round - 1. A round past the generated list size throws
        // IndexOutOfBoundsException.
        view.loadQuestion(logicItemsList[round - 1])
    }

    /**
     * Empty because generation happens in onGameRestartingOrReloading.
     */
    override fun generateGame() {

    }

    override fun onGameRestartingOrReloading() {
        // The base reset comes first, then the list is rebuilt from scratch so items from a
        // previous run cannot remain.
        super.onGameRestartingOrReloading()
        logicItemsList.clear()
        logicItemsList.addAll(logicLevel1Generator.generate())
    }

    override fun getTotalRounds(): Int {
        // Taken from the generator, not from logicItemsList.size, so the generator must produce at
        // least this many items.
        return logicLevel1Generator.getTotal()
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    @Override
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Shows the right answer for the current round: yes for a positive item, otherwise no.
        if (logicItemsList[round - 1].isPositive) {
            view.setHintToYes()
        } else {
            view.setHintToNo()
        }
    }

    override fun isForceLtr(): Boolean {
        // Passed straight through from the generator.
        return logicLevel1Generator.isForceLtr()
    }

    override fun onYesClicked() {
        // Ignored silently unless clicks are allowed and RClickUtils.allowClick(700) passes. The
        // double variant passes 1000 here.
        if (isAllowGameClick && RClickUtils.allowClick(700)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // A positive item makes yes correct. Otherwise failed(false) animates the yes button
            // as wrong.
            if (logicItemsList[round - 1].isPositive) {
                success()
            } else {
                failed(false)
            }
        }
    }

    override fun onNoClicked() {
        if (isAllowGameClick && RClickUtils.allowClick(700)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // The reverse of onYesClicked: no fails on a positive item with the no-button
            // animation and succeeds on a negative one.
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
     * isNo chooses the no or yes failure animation, and the base onGameFailed always follows.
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
