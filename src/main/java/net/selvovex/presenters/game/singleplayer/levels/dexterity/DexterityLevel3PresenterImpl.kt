/*
 * Runs a grid level in which the round is won once the click count reaches the number of grid
 * elements. generateGame lets the base class build the element array, shuffles it and resets the
 * click counter. updateViewGeneratedGame adds a round-specific title. Each onItemClicked counts
 * one click toward the array size. Hint use resets the view's setFityFifty state.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class DexterityLevel3PresenterImpl
constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
            localUserProfileFactory: LocalUserProfileFactory,
            mediaRepository: MediaRepository,
            cloudUserProfileFactory: CloudUserProfileFactory,
            leaderboardFactory: LeaderboardFactory,
            executionContext: ExecutionContext,
            interstitialAdRepository: InterstitialAdRepository,
            analyticsRepository: AnalyticsRepository,
            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<DexterityLevel3View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), DexterityLevel3Presenter {


    // Clicks in the current round; compared with array size, reset in generateGame.
    private var currentImages: Int = 0

    override fun getTotalRounds(): Int
        = 3

    // With 3 rounds at 2 hints each, the per-round limits add up to 6, under this level cap of 7.
    override fun getMaxHintsPerLevel(): Int
        = 7

    override fun getMaxHintsPerRound(): Int
        = 2

    init {
        // Set once per instance; nothing here resets it.
        useYourOwnHintSuccess = true
    }

    override fun generateGame() {
        super.generateGame()
        // The array must be non-null once super.generateGame() returns, or !! throws; the shuffle
        // reorders it in place.
        Collections.shuffle(array!!)
        currentImages = 0
    }


    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        // Only rounds 1 to 3 set a title; any other value leaves the title unchanged.
        when (round) {
            1 -> view.setAskTitle1()
            2 -> view.setAskTitle2()
            3 -> view.setAskTitle3()
        }
    }

    override fun shouldAnimateOut(index: Int): Boolean {
        // The index is ignored, so every cell gets the same answer while the game is started and
        // not over.
        return !checkIsGameOver() && isGameStarted
    }

    override fun onItemClicked(index: Int, row: Int, column: Int) {
        if (checkIsGameOver()) {
            return
        }
        vibrateShortClickIfNeeded()
        playClickIfNeeded()
        // The index is not checked, so repeated clicks on one cell also count; with 9 elements,
        // the ninth click makes 9 >= 9 and wins.
        if (++currentImages >= array!!.size) {
            onGameCorrect()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Runs after the base hint handling, passing false and zeros.
        view.setFityFifty(false, 0, 0, 0)
    }
}
