/*
 * Runs a multiplayer grid level in which the player taps only the images the generator marks as
 * winning, while per-cell delays run in the view. generateGame refills the image, delay and
 * grid-size state from the generator, and updateViewGeneratedGame sends it all to the view. Each
 * correct tap animates that cell out and advances round until it reaches getTotalRounds(). A wrong
 * tap stops the grid and fails the game. Pausing or resuming during play clears the images, and a
 * consumed save-me after the first round restarts the grid without resetting progress.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel9Generator

class MultiplayerMultitaskingLevel9PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                 localUserProfileFactory: LocalUserProfileFactory,
                                                 mediaRepository: MediaRepository,
                                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                                 leaderboardFactory: LeaderboardFactory,
                                                 executionContext: ExecutionContext,
                                                 private val multitaskingLevel9Generator: MultitaskingLevel9Generator,
                                                 interstitialAdRepository: InterstitialAdRepository,
                                                 analyticsRepository: AnalyticsRepository,
                                                 multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                 multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerMultitaskingLevel9View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMultitaskingLevel9Presenter {

    /**
     * One more than the winning count, because round is compared with >= after it is incremented.
     * If round starts at 1 and the count is 5, this gives 6, and the fifth correct tap takes round
     * to 6 and wins.
     */
    override fun getTotalRounds(): Int
        = multitaskingLevel9Generator.getTotalCountToWin() + 1

    override fun getMaxHintsPerLevel(): Int
        = 0

    override fun getMaxHintsPerRound(): Int
        = 0

    init {
        // Sets the base class flag canUndoFirstRound for this level.
        canUndoFirstRound = true
    }

    /**
     * Image resource ids that count as correct taps; membership is the only test, so their order
     * does not matter.
     */
    private val correctImages : MutableList<Int> = mutableListOf()
    private val delays : MutableList<Long> = mutableListOf()
    private val images : MutableList<Int> = mutableListOf()
    /**
     * Columns in first and rows in second, copied from the generator on each generateGame.
     */
    private val columnsAndRow = RPairDouble(0, 0)

    override fun generateGame() {
        super.generateGame()
        // Each list is cleared and refilled in place, so the list objects stay the same across
        // games.
        correctImages.clear()
        correctImages.addAll(multitaskingLevel9Generator.getWinningImages())
        images.clear()
        images.addAll(multitaskingLevel9Generator.getImages().shuffled())
        delays.clear()
        // Delays and images are shuffled separately, so which delay goes with which image changes
        // from game to game.
        delays.addAll(multitaskingLevel9Generator.getDelays().shuffled())
        columnsAndRow.first = multitaskingLevel9Generator.getColumnAndRows().first
        columnsAndRow.second = multitaskingLevel9Generator.getColumnAndRows().second
    }

    override fun updateViewGeneratedGame() {
        view.setValues(delays, images, columnsAndRow.first, columnsAndRow.second)
    }

    /**
     * The digit argument is not read here. Only imageResId decides whether the tap is correct, and
     * position tells the view which cell to animate or mark.
     */
    override fun onItemClicked(digit: Int, imageResId: Int, position: Int) {
        if(isAllowGameClick && RClickUtils.allowClick(50)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if(correctImages.contains(imageResId)) {
                view.animateOut(position)
                round++
                if(round >= totalRounds) {
                    onGameCorrect()
                } else {
                    updateRoundText()
                }
            } else {
                // Stops every cell before marking the tapped one as failed and reporting the
                // failure.
                view.stopAll()
                view.setFailed(position)
                onGameFailed()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the images only while the game still accepts taps, so a finished board is left as
        // it is.
        if(isAllowGameClick) view.clearAllImages()
    }

    override fun onResume() {
        super.onResume()
        if(isAllowGameClick) view.clearAllImages()
    }

    /**
     * In round 1 the base save-me handling runs. Later rounds keep their progress: the views are
     * reset, the grid slides in and restarts, and the click gate is reset so the next tap can go
     * through.
     */
    override fun onSaveMeSuccessConsumed() {
        if(round == 1) {
            super.onSaveMeSuccessConsumed()
        } else {
            makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()
            view.animateSlideAndStart()
            view.startAll()
            RClickUtils.resetClick()
        }
    }
}
