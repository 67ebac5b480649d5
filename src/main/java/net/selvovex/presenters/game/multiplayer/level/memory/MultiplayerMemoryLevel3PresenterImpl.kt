/*
 * Runs a multiplayer grid memory round in two phases, tracked by isMemorizeSection. In the
 * memorize phase generateGame builds the grid, queues the winning cells and records their colour.
 * The view then shows the cards and a 3000 ms mini timer runs, which a tap can stop early.
 * onMiniTimerEnd switches to the recall phase and animates the layout out. In the recall phase the
 * same array is painted in the other colour and taps go to the base presenter. Correct taps are
 * recorded by index so they can be repainted after a save-me replay.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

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
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerMemoryLevel3PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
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
        MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerMemoryLevel3View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel,
                multiplayerGameLogicApiRepository,
                multiplayerApiObserver),
        MultiplayerMemoryLevel3Presenter {

    // True while the player is shown the cards, false while tapping them back; each branch below
    // is chosen by this flag.
    private var isMemorizeSection = true
    // Set true only at the end of the recall branch of updateViewGeneratedGame, so taps arriving
    // before the hidden grid is painted are ignored.
    private var canClick = false
    private var correctColor: Int = 0
    private var notCorrectColor: Int = 0
    // Indices of cards already found in the recall phase; cleared on each generateGame and
    // replayed by onSetValuesAnimationEnded.
    private var correctItemsClicked: ArrayList<Int> = ArrayList()

    override fun getTotalRounds(): Int
        = 3

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    init {
        canUndoFirstRound = true
        setPauseReadTextRounds(0)
    }

    override fun generateGame() {
        millisToWaitToClick = 30
        canClick = false
        // In the recall phase this is the only work done here: the array and the queued correct
        // items from the memorize phase are kept, so recall uses the same grid.
        correctItemsClicked.clear()
        if (isMemorizeSection) {
            super.generateGame()
            // The first getCorrectCountToWinRound(round) entries of the freshly generated array
            // are taken as the winning cells, so, for example, with a count of 3, array[0],
            // array[1] and array[2] are queued with a third value of 0.
            for (i in 0 until baseColorGeneratorLevel.getCorrectCountToWinRound(round)) {
                val pairInt = array!![i]
                dequeCorrectItems.add(RPairTriple(pairInt.first, pairInt.second, 0))
            }

            // Both colours are read before the shuffle because they depend on positions: the first
            // queued item gives the target colour and the last array entry gives the colour used
            // to hide the grid.
            correctColor = dequeCorrectItems.peekFirst().first
            notCorrectColor = array!![array!!.size - 1].first
            // Shuffling afterwards scatters the winning cells, which would otherwise sit at the
            // front of the grid.
            Collections.shuffle(array!!)
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if (isMemorizeSection) {
            view.startMiniTimer(3000)
        } else {
            view.forceStopMiniTimer()
        }
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeYellowCards()
            view.resetViewsToInitial()
            view.setValues(array!!, columns, rows)

            showSkipMemorizeToastIfNeeded()
        } else {
            view.setTapPictureMemorized()
            // Every card takes notCorrectColor, hiding which ones were targets before taps are
            // enabled.
            view.setAllCardsWithColor(notCorrectColor)
            view.stopMiniTimer()
            canClick = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        // Restarting always returns to the memorize phase and cancels any running mini timer.
        view.forceStopMiniTimer()
    }

    override fun onItemClicked(row: Int, column: Int, index: Int) {
        // Taps are throttled by millisToWaitToClick, which generateGame sets to 30.
        if (isAllowGameClick && RClickUtils.allowClick(millisToWaitToClick)) {
            if (isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()

                view.stopMiniTimer()
                // In the memorize phase any tap ends memorizing early and is recorded as a skip;
                // it never counts as an answer.
                updateUserSkippedMemorize()
            } else {
                // The throttle is reset before the canClick check, so this runs even for taps that
                // are then ignored.
                RClickUtils.resetClick()
                if (!canClick) return
                super.onItemClicked(row, column, index)
            }
        }
    }

    public override fun onGameFailed() {
        super.onGameFailed()
        // The target colour is passed as both tag and colour, so cards tagged with it are painted
        // in it, revealing the winning cells after a failure.
        this.view.setCardColorByTag(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().first)
    }

    override fun onItemClickedCorrect(row: Int, column: Int, index: Int) {
        // Storing the index lets onSetValuesAnimationEnded restore this card after a save-me
        // replay repaints the grid.
        correctItemsClicked.add(index)
        view.setCardColor(index, dequeCorrectItems.peekFirst().first)
    }

    public override fun startNextRound() {
        // The flag is set before super so that anything the base call triggers already sees the
        // memorize phase; the same applies to onHintPassRoundSuccessConsumed.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Only the end of the memorize timer changes phase; in the recall phase this does nothing
        // beyond super.
        if (!isMemorizeSection) return
        // The flag flips before the outgoing animation, so the next updateViewGeneratedGame takes
        // the recall branch.
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    // A save-me stays in the recall phase and replays the same array with animation; generateGame
    // is not called, so correctItemsClicked keeps the cards already found.
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    override fun onSetValuesAnimationEnded() {
        // Runs after the save-me animation: the grid is hidden again, then each previously found
        // index is repainted with correctColor.
        view.setAllCardsWithColor(notCorrectColor)
        if (correctItemsClicked.isNotEmpty()) {
            for (clickIndex in correctItemsClicked) {
                view.setCardColor(clickIndex, correctColor)
            }
        }
    }
}
