/*
 * Runs a multiplayer round where the player taps every copy of one target image in a grid. After
 * the parent builds the grid, the first entry of `array` is read as the target: its `first` is how
 * many correct taps win and its `second` is the target image id. The grid is then shuffled. Each
 * tap that matches the target image removes that item, and reaching the count ends the round as
 * correct. Any other tap ends it as failed. A consumed hint highlights the target image.
 */
package net.selvovex.presenters.game.multiplayer.base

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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerBaseTapLevelPresenterImpl(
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
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerBaseTapLevelView>(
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
        multiplayerApiObserver), MultiplayerBaseTapLevelPresenter {

    /**
     * Image id the player must tap this round, taken from the first grid entry before the shuffle.
     */
    private var correctImageResId: Int = 0
    /**
     * Correct taps made in the current round; reset to 0 on every `generateGame`.
     */
    private var tappedCount: Int = 0
    private var winningCount: Int = 0

    init {
        useYourOwnHintSuccess = true
    }

    override fun generateGame() {
        super.generateGame()
        // These reads must come before the shuffle, because the shuffle moves the target entry.
        // For example, a first entry of (3, X) means three taps on image X win.
        winningCount = array!![0].first
        correctImageResId = array!![0].second
        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun getTotalRounds(): Int {
        // The round total comes from the view, not from a constant or a generator.
        return view.getTotalRounds()
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Passes true when `isEvenRound` is false, and false when it is true.
        view.setAskTitle(!isEvenRound)
    }

    override fun onItemClicked(position: Int, imageResId: Int, index: Int) {
        // Returns before any sound, vibration or scoring when game clicks are disabled or
        // `RClickUtils.allowClick(100)` refuses the click.
        if (!isAllowGameClick || !RClickUtils.allowClick(100))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The match is by image id, not by grid position, so any copy of the target counts.
        if (imageResId == correctImageResId) {
            tappedCount++

            view.animateOut(index)

            // Uses `>=`, so with `winningCount` 3 the third matching tap calls `onGameCorrect`.
            if (tappedCount >= winningCount)
                onGameCorrect()
        } else {
            // On a miss, the target image is shown as correct and then the tapped index is marked
            // failed. The unused arguments get 0.
            view.setCorrect(0, correctImageResId, 0)
            view.setFailed(0, 0, index)
            onGameFailed()
        }
    }

    override fun getMaxHintsPerLevel(): Int {
        // Allows at most five hints per level and one per round.
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base class records the hint, the target image id is passed to `setFityFifty`.
        view.setFityFifty(true, 0, correctImageResId, 0)
    }
}
