/*
 * Runs a multiplayer grid level in which the player taps items until the number of taps reaches
 * the size of the generated array, which wins the round. generateGame lets the base class build
 * the array, then shuffles it and resets the tap counter. updateViewGeneratedGame adds a title
 * chosen by round. Items animate out only while a game is started and not over. A consumed hint
 * marks the player's own hint as used and calls setFityFifty with false and zeros.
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

class MultiplayerDexterityLevel7PresenterImpl(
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
        multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerDexterityLevel7View>(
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
        multiplayerApiObserver), MultiplayerDexterityLevel7Presenter {

    override fun getTotalRounds(): Int
        = 3

    /**
     * Count of taps in the current round. generateGame resets it to 0 after the shuffle.
     */
    private var currentImages: Int = 0

    /**
     * Returns false before the game starts or after it ends, so items do not animate out at those
     * times.
     */
    override fun shouldAnimateOut(position: Int): Boolean {
        if (isGameOver || !isGameStarted) {
            return false
        }
        return true
    }

    /**
     * Every tap not made after game over adds one, whichever item was tapped. With a 9-item array,
     * the 9th tap calls onGameCorrect. Only game over blocks taps here; a game that has not
     * started does not.
     */
    override fun onItemClicked(position: Int, first: Int, second: Int) {
        if (isGameOver) {
            return
        }
        vibrateShortClickIfNeeded()
        playClickIfNeeded()
        currentImages++
        if (currentImages >= array!!.size) {
            onGameCorrect()
        }

    }

    override fun onHelpHintSuccessConsumed() {
        // The flag is set before the base handles the hint, so it is already true during that
        // handling.
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(false, 0, 0, 0)
    }

    /**
     * super.generateGame must run first because it fills array, which the shuffle then reorders in
     * place. The !! throws if array is still null at this point.
     */
    override fun generateGame() {
        super.generateGame()
        Collections.shuffle(array!!)
        currentImages = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Rounds outside 1 to 3 leave the title unchanged.
        when (round) {

            1 -> view.setAskTitle1()

            2 -> view.setAskTitle2()

            3 -> view.setAskTitle3()
        }
    }
}
