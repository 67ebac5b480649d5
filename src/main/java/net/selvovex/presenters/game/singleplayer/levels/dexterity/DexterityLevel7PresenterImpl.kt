/*
 * Runs a three-round grid level that is won once the player has clicked as many times as the
 * generated list has entries. Each generateGame lets the base class build the list, shuffles it in
 * place and resets the shared click counter. updateViewGeneratedGame then picks one of three
 * titles by round number. Every click while the game is not over raises the counter, and
 * onGameCorrect fires when it reaches the list size.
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

class DexterityLevel7PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository,
                                   baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) : BaseGridLayoutLevelPresenterImpl<DexterityLevel7View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel), DexterityLevel7Presenter {

    /**
     * Clicks counted in the current round. It is reset only in generateGame and compared against
     * the size of array.
     */
    private var currentImages = 0

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun generateGame() {
        super.generateGame()
        // array is filled by the base generateGame, so the non-null assertion depends on super
        // running first. The list is shuffled in place, which reorders the cells the view will
        // show.
        val list = array!!
        Collections.shuffle(list)

        currentImages = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        // Only rounds 1 to 3 have a title, which matches getTotalRounds. Any other round leaves
        // the title unchanged.
        when (round) {
            1 -> view.setAskTitle1()
            2 -> view.setAskTitle2()
            3 -> view.setAskTitle3()
        }
    }

    override fun onItemClicked(position: Int, row: Int, column: Int) {
        if (isGameOver) return

        vibrateShortClickIfNeeded()
        playClickIfNeeded()

        // Neither the position nor repeat clicks on one cell are checked; each click counts. For
        // example, with a nine-entry array, the ninth click calls onGameCorrect.
        currentImages++
        if (currentImages >= array!!.size) {
            onGameCorrect()
        }
    }

    /**
     * The position is ignored. Any cell animates out only while the game has started and is not
     * over.
     */
    override fun shouldAnimateOut(position: Int): Boolean {
        return !isGameOver && isGameStarted
    }

    override fun onHelpHintSuccessConsumed() {
        // Set before the base handling runs, so that code sees the flag already set. Afterwards
        // the view's fifty-fifty display is switched off with zeroed arguments.
        setUseYourOwnHintSuccess(true)
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(false, 0, 0, 0)
    }
}
