/*
 * Runs a four-round multiplayer grid level where the player taps cells until a target count is
 * reached. generateGame reads the target count and the correct image from the first generated
 * entry and then shuffles the grid. onItemClicked moves tappedCount down or up by comparing the
 * tapped cell's types with the view's winning type for the round. The save-me path rewrites the
 * grid so its zeroed entries match the taps made so far. The hint path passes the correct image to
 * the view.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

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

class MultiplayerDexterityLevel16PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, baseColorGeneratorLevel: BaseGridLayoutLevelGenerator, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository, multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerDexterityLevel16View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerDexterityLevel16Presenter {
    private var winningCount = 0
    private var correctImageResId = 0
    private var tappedCount = 0

    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
    }

    override fun onItemClicked(firstType: Int, secondType: Int, thirdType: Int) {
        if (!isAllowGameClick) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // A match through firstType undoes one tap, and only a match through secondType counts up.
        // The win fires as soon as tappedCount reaches winningCount, so winningCount 3 needs three
        // such taps with no undos.
        if (firstType == view!!.getWinningType(round)) {
            tappedCount--
        } else if (secondType == view!!.getWinningType(round)) {
            tappedCount++
            if (tappedCount >= winningCount) onGameCorrect()
        }
    }

    override fun generateGame() {
        super.generateGame()
        // Both values must be read before the shuffle below, because they come from whichever
        // entry the base generator placed first.
        winningCount = array!![0].first
        correctImageResId = array!![0].second
        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun onSaveMeSuccessConsumed() {
        // With nothing tapped there is nothing to rebuild, so the base handling runs instead.
        if (tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()
        view!!.resetViewsToInitial()
        // toChange is how many more correct entries must be zeroed: tappedCount minus the entries
        // already zero. For example, 3 taps with 1 zero entry leaves 2.
        var toChange = tappedCount
        for (rpd in array!!) if (rpd.second == 0) toChange--
        for (rpd in array!!) {
            if (rpd.second == correctImageResId) {
                if (toChange > 0) {
                    rpd.second = 0
                    toChange--
                }
            }
        }
        // Reshuffles and redraws the changed grid, then resets the click state in RClickUtils.
        Collections.shuffle(array!!)
        view!!.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view!!.setAskTitle(round)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view!!.setFityFifty(true, 0, correctImageResId, 0)
    }

    /**
     * No hints per level or per round are allowed, yet onHelpHintSuccessConsumed still passes the
     * correct image to setFityFifty.
     */
    override fun getMaxHintsPerLevel(): Int
        = 0
    override fun getMaxHintsPerRound(): Int
        = 0
    override fun getTotalRounds(): Int
        = 4
}
