/*
 * Runs a two-round grid level in which the player must tap cells showing one target image a set
 * number of times, and any other image fails the game. generateGame reads the target image and the
 * required tap count from the first generated cell and then shuffles the cells. onItemClicked
 * counts correct taps toward that count. The save-me callback blanks target cells to match the
 * taps already made and keeps the counter, so the player's progress carries over.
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

class MultiplayerDexterityLevel17PresenterImpl(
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
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerDexterityLevel17View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    baseColorGeneratorLevel,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
), MultiplayerDexterityLevel17Presenter {

    // ======================================== VARIABLES

    private var correctImageResId: Int = 0
    /**
     * Correct taps in the current game; generateGame resets it, but save-me keeps it.
     */
    private var tappedCount = 0
    /**
     * Taps needed to win, taken from the first generated cell.
     */
    private var winningCount = 0

    // ======================================== INIT

    init {
        // Base presenter flags, set once at construction.
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
    }

    // ======================================== ARCHITECTURE

    override fun generateGame() {
        super.generateGame()
        // Read before the shuffle below, while index 0 is still the cell the generator placed
        // first.
        winningCount = array!![0].first
        correctImageResId = array!![0].second
        tappedCount = 0
        Collections.shuffle(array)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view!!.setAskTitle()
    }

    override fun onItemClicked(position: Int, imageResId: Int, index: Int) {
        if (!isAllowGameClick) return

        vibrateClickIfNeeded()
        playClickIfNeeded()
        if (imageResId == this.correctImageResId) {
            ++tappedCount
            // Example: with winningCount 3, the third correct tap ends the game as correct.
            if (this.tappedCount >= winningCount) {
                onGameCorrect()
            }
        } else {
            // Shows where the target image is and marks the tapped index as failed, then hands off
            // to the base failure handling.
            view!!.setCorrect(0, this.correctImageResId, 0)
            view!!.setFailed(0, 0, index)
            onGameFailed()
        }
    }

    override fun shouldAnimateOut(resId: Int): Boolean {
        // Only target-image cells animate out, and only between game start and game over.
        return !isGameOver && isGameStarted && (resId == correctImageResId)
    }

    // ======================================== HINT LOGIC

    override fun getMaxHintsPerLevel(): Int {
        // No hints in either scope, but onHelpHintSuccessConsumed still passes the target image to
        // setFityFifty.
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view!!.setFityFifty(true, 0, this.correctImageResId, 0)
    }

    override fun onSaveMeSuccessConsumed() {
        // With no correct taps there is nothing to clear, so the base save-me handling runs
        // unchanged.
        if (this.tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()

        view!!.resetViewsToInitial()

        // Clear as many correct images as were tapped, minus the cells that are already empty
        var cornersToTurnOff = this.tappedCount
        // Example: three correct taps with one cell already empty leave two target cells to blank.
        // If empty cells outnumber the taps, the count goes negative and no cell is cleared.
        for (rpd in array!!) {
            if (rpd.second == 0) cornersToTurnOff--
        }
        for (rpd in array!!) {
            if (rpd.second == correctImageResId) {
                if (cornersToTurnOff > 0) {
                    rpd.second = 0
                    cornersToTurnOff--
                }
            }
        }
        // The cells are shuffled again, so the redraw shows the blanked cells in a new random
        // order.
        Collections.shuffle(array)
        view!!.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

}
