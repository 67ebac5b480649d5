/*
 * Runs a two-round grid level where the player taps every cell showing one target image.
 * generateGame reads the target count and target image from the first generated cell, then
 * shuffles the cells. onItemClicked counts matching taps until that count is reached, and any
 * other image fails the game. The tap count is shared with onSaveMeSuccessConsumed, which rebuilds
 * the grid with as many target cells removed as taps made, so progress survives a save.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class AttentionToDetailsLevel1PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<AttentionToDetailsLevel1View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), AttentionToDetailsLevel1Presenter {

    /**
     * Image id that every tap must match; it is set again each round from the first generated
     * cell.
     */
    private var correctImageResId: Int = 0

    /**
     * Correct taps so far in this round; compared against winningCount below.
     */
    private var tappedCount = 0
    /**
     * Taps needed to win; with a value of 3, the third matching tap calls onGameCorrect.
     */
    private var winningCount = 0

    init {
        setUseYourOwnHintSuccess(true)
        setCanUndoFirstRound(true)

        setPauseReadTextRounds(totalRounds)
    }

    override fun generateGame() {
        super.generateGame()

        // Element 0 must be read before the shuffle below moves it: its first holds the number of
        // target cells and its second the target image id.
        val array = array
        winningCount = array!![0].first

        val array1 = array
        correctImageResId = array1!![0].second

        // Reset so that taps from the previous round do not count toward this one.
        tappedCount = 0

        val array2 = array
        Collections.shuffle(array2)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Passes true on odd rounds and false on even ones, so the title flag alternates between
        // the two rounds.
        view.setAskTitle(!isEvenRound())
    }

    override fun onItemClicked(itemIndex: Int, imageResId: Int, cellIndex: Int) {
        // Ignores taps while game clicks are disallowed or when the 50 ms click check refuses
        // them.
        if (!isAllowGameClick() || !RClickUtils.allowClick(50L))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A matching tap only animates the cell out of view and leaves the array unchanged, which
        // is why save-me later clears cells from the data.
        if (imageResId == correctImageResId) {
            tappedCount++
            view.animateOut(cellIndex)

            if (tappedCount >= winningCount) {
                onGameCorrect()
            }
        } else {
            // Any other image ends the game at once: the view marks the target image as correct
            // and the tapped cell as failed before onGameFailed runs.
            view.setCorrect(0, correctImageResId, 0)
            view.setFailed(0, 0, cellIndex)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The fifty-fifty hint is keyed on the target image id.
        view.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun onSaveMeSuccessConsumed() {
        // Before any correct tap, save-me is left entirely to the base class.
        if (tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        // The local copy shadows the field, so the field keeps its value and progress toward
        // winningCount carries over after the save.
        var tappedCount = this.tappedCount

        // Cells already cleared count as taps that were made
        for (rpd in array!!) {
            if (rpd.second == 0)
                tappedCount--
        }

        // Clear the remaining tapped correct images so the grid matches the progress
        for (rpd in array!!) {
            // Example: 3 taps with one cell already at 0 leaves 2, so two more target cells are
            // set to 0; a count at or below zero clears nothing.
            if (rpd.second == correctImageResId && tappedCount > 0) {
                rpd.second = 0
                tappedCount--
            }
        }

        // The grid is shuffled again before the view redraws it with animation.
        val array2 = array!!
        Collections.shuffle(array2)

        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    /**
     * Two rounds, with at most six hints per level and one per round.
     */
    override fun getTotalRounds() = 2

    override fun getMaxHintsPerLevel() = 6

    override fun getMaxHintsPerRound() = 1
}
