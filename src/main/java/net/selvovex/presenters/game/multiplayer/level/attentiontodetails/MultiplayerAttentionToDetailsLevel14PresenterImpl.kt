/*
 * Runs the same tap-every-target image round as the level 11 presenter in this package; the
 * differences are that RClickUtils.allowClick gets 100 and the level hint cap is five.
 * generateGame takes the win count and target image from the first generated entry, then shuffles.
 * onItemClicked counts correct taps and either wins or fails the round. onSaveMeSuccessConsumed
 * rebuilds the grid with tapped targets emptied and keeps tappedCount.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.base.isEvenRound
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
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerAttentionToDetailsLevel14PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerAttentionToDetailsLevel14View>(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
    leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
    baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver
), MultiplayerAttentionToDetailsLevel14Presenter {

    /**
     * Four rounds per level.
     */
    override fun getTotalRounds(): Int = 4

    /**
     * Target image id, read from the first entry before the shuffle.
     */
    private var correctImageResId: Int = 0
    /**
     * Correct taps so far; it is reset only in generateGame and survives save-me.
     */
    private var tappedCount: Int = 0
    /**
     * Taps needed to win the round; a correct tap compares with >=.
     */
    private var winningCount: Int = 0

    /**
     * Base flags set once when the presenter is built.
     */
    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
    }

    /**
     * Reading happens before Collections.shuffle. For example, a first entry of (2, img) means two
     * img cells must be tapped.
     */
    override fun generateGame() {
        super.generateGame()
        winningCount = array!![0].first
        correctImageResId = array!![0].second
        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The title is inverted on rounds where isEvenRound is false.
        view.setAskTitle(!isEvenRound)
    }

    override fun onItemClicked(row: Int, resId: Int, index: Int) {
        // Taps are dropped unless game clicks are allowed and RClickUtils.allowClick(100) passes.
        if (isAllowGameClick && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (resId == correctImageResId) {
                ++tappedCount
                view.animateOut(index)
                // The round is won on the tap that brings tappedCount up to winningCount.
                if (tappedCount >= winningCount)
                    onGameCorrect()
            } else {
                // A wrong image reveals the target as correct and marks the tapped index as failed
                // before onGameFailed runs.
                view.setCorrect(0, correctImageResId, 0)
                view.setFailed(0, 0, index)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base hint handling, setFityFifty receives the target image id.
        view.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun onSaveMeSuccessConsumed() {
        // With nothing tapped yet, the base save-me handling is used unchanged.
        if (tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        // Restore as many correct items as were tapped, minus the empty cells already present
        var needToRemove = tappedCount
        array!!.forEach {
            if (it.second == 0) {
                --needToRemove
            }
        }
        array!!.forEach {
            if (it.second == correctImageResId && needToRemove > 0) {
                it.second = 0
                --needToRemove
            }
        }
        // The grid is reshuffled before being sent to the view, and the click gate is reset after
        // that update.
        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    /**
     * At most one hint per round.
     */
    override fun getMaxHintsPerRound(): Int = 1

    /**
     * At most five hints across the level.
     */
    override fun getMaxHintsPerLevel(): Int = 5

}
