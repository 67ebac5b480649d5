/*
 * Runs a three-round grid level that is won after as many taps as there are generated cells.
 * generateGame shuffles the cells and resets the tap counter, and each later tap adds one until
 * the counter reaches the cell count. The tapped image is never checked, so no tap fails the game.
 * While a game runs, shouldAnimateOut lets every cell animate away, and each round shows its own
 * ask title.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import java.util.Collections
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerDexterityLevel3PresenterImpl(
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
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerDexterityLevel3View>(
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
), MultiplayerDexterityLevel3Presenter {

    // ======================================== VARIABLES

    private var currentImages: Int = 0

    // ======================================== INIT

    init {
        // Base presenter flag, set once at construction.
        useYourOwnHintSuccess = true
    }

    // ======================================== ARCHITECTURE

    override fun generateGame() {
        super.generateGame()
        // Shuffled after the base generation, so the cell order differs from the generator's.
        Collections.shuffle(array!!)
        currentImages = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Round values outside 1 to 3 leave the title unchanged.
        when (round) {
            1 -> view.setAskTitle1()
            2 -> view.setAskTitle2()
            3 -> view.setAskTitle3()
        }

    }

    override fun onItemClicked(position: Int, imageResId: Int, index: Int) {
        // Only game over blocks taps here; isAllowGameClick is not checked.
        if (isGameOver) return
        vibrateShortClickIfNeeded()
        playClickIfNeeded()
        // Example: with 9 generated cells, the ninth counted tap calls onGameCorrect.
        currentImages++
        if (currentImages >= array!!.size) onGameCorrect()
    }

    override fun shouldAnimateOut(index: Int): Boolean {
        // The index is ignored, so every cell may animate out between game start and game over.
        return !isGameOver && isGameStarted
    }

    // ======================================== HINT LOGIC

    override fun getMaxHintsPerLevel(): Int {
        // Up to 7 hints per level and 2 per round, across 3 rounds.
        return 7
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Passes false and no image id, because this level has no target image.
        view!!.setFityFifty(false, 0, 0, 0)
    }

}
