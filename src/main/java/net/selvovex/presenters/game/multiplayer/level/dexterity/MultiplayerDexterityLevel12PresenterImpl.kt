/*
 * Runs a three-round multiplayer grid level that the player wins by clicking as many times as the
 * base generator's array has entries. Each generateGame lets the base class build the grid, then
 * shuffles that array in place and resets the click counter. updateViewGeneratedGame then sets the
 * round's title. onItemClicked counts clicks and calls onGameCorrect once the count reaches the
 * array size, so generateGame must run before clicks are counted.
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

class MultiplayerDexterityLevel12PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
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
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerDexterityLevel12View>(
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
),
        MultiplayerDexterityLevel12Presenter {

    // Clicks counted in the current round; reset by generateGame and compared with the array size
    // after each click.
    private var currentImages: Int = 0

    override fun shouldAnimateOut(index: Int): Boolean {
        // Items may animate out only between game start and game over.
        return !isGameOver && isGameStarted
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun generateGame() {
        // The base call comes first so the array exists before it is shuffled in place; the
        // non-null assertion throws if the base left it null.
        super.generateGame()
        val array = array
        Collections.shuffle(array!!)
        currentImages = 0
    }

    override fun updateViewGeneratedGame() {
        // Rounds 1 to 3 each get their own title; any other round value keeps the title the view
        // already shows.
        super.updateViewGeneratedGame()
        when (round) {
            1 -> view.setAskTitle1()
            2 -> view.setAskTitle2()
            3 -> view.setAskTitle3()
        }
    }

    //HELP
    override fun onHelpHintSuccessConsumed() {
        // The flag is set before the base handler runs, so that handler already sees it; after the
        // base handler, setFityFifty is called with false and zeros.
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(false, 0, 0, 0)
    }

    override fun onItemClicked(itemRow: Int, itemColumn: Int, itemIndex: Int) {
        if (isGameOver) return

        vibrateShortClickIfNeeded()
        playClickIfNeeded()

        // Every click while the game is not over counts once, whichever item it lands on; with a
        // 9-entry array the ninth click gives 9 >= 9 and ends the round as correct.
        currentImages++
        if (currentImages >= array!!.size) {
            onGameCorrect()
        }
    }

}
