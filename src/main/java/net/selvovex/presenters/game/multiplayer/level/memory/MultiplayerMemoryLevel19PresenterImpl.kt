/*
 * Runs a two-phase grid memory round whose phase is held in isMemorizeSection. In the memorize
 * phase, generateGame builds the grid through the base class, copies the first
 * getCorrectCountToWinRound(round) entries into dequeCorrectItems, reads the correct and
 * not-correct colours, and then shuffles the grid. The view shows the values for a 6000 ms mini
 * timer, and any tap in that phase skips the wait. When the timer ends, the phase flips to play
 * and the layout animates out. In play, every card is painted the not-correct colour, and taps go
 * to the base click handling. Starting the next round, passing a round by hint, and restarting all
 * return to the memorize phase.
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

class MultiplayerMemoryLevel19PresenterImpl constructor(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
		mediaRepository: MediaRepository,
		cloudUserProfileFactory: CloudUserProfileFactory,
		leaderboardFactory: LeaderboardFactory,
		executionContext: ExecutionContext,
		interstitialAdRepository: InterstitialAdRepository,
		analyticsRepository: AnalyticsRepository,
		private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
)
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerMemoryLevel19View>(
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
), MultiplayerMemoryLevel19Presenter {

    /**
     * Set false while cards are being memorized and true once updateViewGeneratedGame has covered
     * them; play-phase taps stop here while it is false.
     */
    private var canClick: Boolean = false

    /**
     * The first value of the first correct item, used to repaint correctly tapped cards after a
     * save-me redraw.
     */
    private var correctColor = 0
    /**
     * Taken from the last grid entry before shuffling and painted over every card in play to hide
     * the memorized values.
     */
    private var notCorrectColor = 0

    override fun getMaxHintsPerRound(): Int
        = 1

    init {
        canUndoFirstRound = true
    }

    private var isMemorizeSection = true
    /**
     * Cleared on every generateGame call and read by onSetValuesAnimationEnded so that correct
     * taps survive the save-me redraw.
     */
    private var correctItemsClicked = ArrayList<Int>() //store the tag


    override fun generateGame() {
        // The wait passed to RClickUtils.allowClick in onItemClicked.
        millisToWaitToClick = 30

        correctItemsClicked.clear()
        // Only the memorize phase regenerates, so in play the same shuffled array stays in place
        // and positions match what was memorized.
        if(isMemorizeSection) {
            super.generateGame()
            //prepare the correct arrays
            for (i in 0 until baseColorGeneratorLevel.getCorrectCountToWinRound(round)) {
                val elementIndex = array!![i]
                dequeCorrectItems.add(RPairTriple(elementIndex.first, elementIndex.second, 0))
            }

            // Both colours must be read before the shuffle, because notCorrectColor relies on the
            // generator's last position. For example, [(5,a),(5,b),(9,c)] with a count of 2 gives
            // correctColor 5 and notCorrectColor 9.
            correctColor = dequeCorrectItems.peekFirst().first
            notCorrectColor = array!![array!!.size - 1].first

            //shuffle the array
            Collections.shuffle(array!!)
        }
    }

    override fun onGameFailed() {
        super.onGameFailed()
        // Reveals the correct cards by passing the first correct item's value as both the tag and
        // the colour.
        view.setCardColorByTag(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().first)
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        // Stops any running memorize countdown so it cannot end into the reset round.
        view.forceStopMiniTimer()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()

        if (isMemorizeSection) {
            // Gives players 6000 ms to study the grid; when the layout animates in during play,
            // any timer is stopped instead.
            view.startMiniTimer(6000L)
        } else {
            view.forceStopMiniTimer()
        }

    }
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // A timer end during play is ignored; otherwise the phase flips and the outgoing animation
        // starts the switch to play.
        if(!isMemorizeSection) return
        isMemorizeSection = false //will play now
        view.startLayoutAnimateToOut()
    }


    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            canClick = false
            view.setMemorizeYellowCards()
            view.resetViewsToInitial()
            view.setValues(array!!, columns, rows)
            showSkipMemorizeToastIfNeeded()
        } else {
            // Covers all cards with notCorrectColor before enabling taps.
            view.setTapPictureMemorized()
            view.setAllCardsWithColor(notCorrectColor)
            view.stopMiniTimer()
            canClick = true
        }
    }

    override fun onItemClicked(row: Int, column: Int, position: Int) {
        // A tap must pass both the base game gate and the click throttle.
        if (!isAllowGameClick || !RClickUtils.allowClick(millisToWaitToClick)) return
        // A tap while memorizing does not answer; it ends the countdown early and records the
        // skip.
        if(isMemorizeSection) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            view.stopMiniTimer()
            updateUserSkippedMemorize()
        } else {
            RClickUtils.resetClick()
            if(!canClick) return
            // The base class judges the tap, and correct taps come back through
            // onItemClickedCorrect.
            super.onItemClicked(row, column, position)
        }
    }

    override fun onItemClickedCorrect(row: Int, column: Int, position: Int) {
        // Records the position so the coloured card can be restored after a save-me redraw.
        correctItemsClicked.add(position)
        view.setCardColor(position, dequeCorrectItems.peekFirst().first)
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        // Save-me resumes straight into play without a new memorize window;
        // onSetValuesAnimationEnded finishes the repaint.
        isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    override fun onSetValuesAnimationEnded() {
        // Covers every card first, then recolours the positions already answered correctly.
        view.setAllCardsWithColor(notCorrectColor)

        if(!correctItemsClicked.isEmpty()) {
            correctItemsClicked.forEach { //correctItemsClicked store tag
                view.setCardColor(it, correctColor)
            }
        }
    }

    override fun startNextRound() {
        // Set before calling super so any generation it triggers takes the memorize path.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before calling super so the next grid is generated and shown for memorizing.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }


}
