/*
 * Presents a multiplayer grid level where each round names one color value and the player must tap
 * a cell of that value. generateGame asks the injected generator for the round's value, stores it
 * in correctColor and resets the tap counters. onItemClicked counts matching taps and animates
 * each matched cell out, and the round is won once the count reaches winningCount. Any
 * non-matching tap shows the answer, marks the wrong cell and fails the round. Both hint limits
 * return 0, and a consumed help hint makes the view apply setFityFifty around correctColor.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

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

class MultiplayerColorCoordinationLevel25PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository,
                                                       private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                                       multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                       multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel25View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerColorCoordinationLevel25Presenter {

    // Holds the value returned by baseColorGeneratorLevel.getCorrectCountToWinRound(round), and
    // every tapped cell's color is compared against it.
    private var correctColor: Int = 0
    // The number of matching taps needed to win a round. generateGame sets it to 1 each round, so
    // the first matching tap wins.
    private var winningCount: Int = 0
    // Reset to 0 in generateGame so taps from an earlier round never count toward the next one.
    private var tappedCount: Int = 0

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    init {
        // Set once at construction and never changed in this class; onHelpHintSuccessConsumed
        // below supplies the effect of the hint.
        useYourOwnHintSuccess = true
    }

    override fun generateGame() {
        // The base grid is generated first, and then the per-round state below is rebuilt for the
        // current value of round.
        super.generateGame()
        winningCount = 1
        correctColor = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        tappedCount = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The ask title is set after the base class has updated the view.
        view.setAskTitle()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Passes correctColor with two zero arguments, the same way setCorrect is called on a
        // miss.
        view.setFityFifty(true, correctColor, 0, 0)
    }

    override fun onItemClicked(color: Int, position_1: Int, position_2: Int) {
        // A tap counts only when game clicks are allowed and RClickUtils.allowClick(100) returns
        // true. Click feedback plays before the color is checked.
        if (isAllowGameClick && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (color == correctColor) {
                // Example: with winningCount at 1, the first tap on a cell whose color equals
                // correctColor raises tappedCount to 1, animates position_2 out and calls
                // onGameCorrect.
                tappedCount++
                view.animateOut(position_2)
                if (tappedCount >= winningCount) {
                    onGameCorrect()
                }
            } else {
                // A miss first shows where the answer was, then marks the tapped cell at
                // position_2 as wrong, and only then fails the round.
                view.setCorrect(correctColor, 0, 0)
                view.setFailed(0, 0, position_2)
                onGameFailed()
            }
        }
    }
}
