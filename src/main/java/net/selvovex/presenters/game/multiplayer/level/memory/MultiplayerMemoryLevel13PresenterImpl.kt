/*
 * Runs a multiplayer grid memory round. The player first sees the generated grid and then, on a
 * grid repainted in a single colour, must tap the cells that were marked as targets. generateGame
 * copies the leading generated cells into dequeCorrectItems and records the found-cell and
 * background colours before shuffling. updateViewGeneratedGame then shows either the memorize grid
 * or the uniform recall grid. isMemorizeSection switches phases around a 6000 ms mini timer, and
 * canClick keeps grid taps from reaching the base handler until recall is set up.
 * correctItemsClicked remembers found cells so they can be recoloured after a save-me redraw.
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

class MultiplayerMemoryLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                            multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                            multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerMemoryLevel13View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMemoryLevel13Presenter {

    /**
     * False while memorizing; it only becomes true once the recall grid is painted, and
     * onItemClicked checks it before forwarding taps.
     */
    private var canClick: Boolean = false
    /**
     * Holds the first value of the first remembered cell, which is used to paint cells the player
     * has found.
     */
    private var correctColor = 0
    /**
     * Holds the first value of the last generated cell before shuffling; the whole recall grid is
     * painted with it.
     */
    private var notCorrectColor = 0
    private var isMemorizeSection = true
    /**
     * Holds the tags of cells found this round; every generateGame clears it, and
     * onSetValuesAnimationEnded replays it.
     */
    private val correctItemsClicked = ArrayList<Int>()

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    init {
        setCanUndoFirstRound(true)
    }

    override fun onGameFailed() {
        super.onGameFailed()
        view.setCardColorByTag(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().first)
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }


    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onItemClicked(row: Int, column: Int, tag: Int) {
        if (!isAllowGameClick) return
        if (RClickUtils.allowClick(millisToWaitToClick)) {
            // During memorizing, a tap on any cell only stops the timer and is not treated as an
            // answer.
            if (isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else {
                // In recall, the click gate is reset at once, and taps are dropped until
                // updateViewGeneratedGame has set canClick.
                RClickUtils.resetClick()
                if (!canClick) return
                super.onItemClicked(row, column, tag)
            }
        }
    }

    override fun onItemClickedCorrect(row: Int, column: Int, tag: Int) {
        // The tag is recorded so the found cell can be recoloured if the grid is redrawn after a
        // save-me.
        correctItemsClicked.add(tag)
        view.setCardColor(tag, dequeCorrectItems.peekFirst().first)
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if (isMemorizeSection)
            view.startMiniTimer(6000)
        else
            view.forceStopMiniTimer()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (isMemorizeSection) {
            // Only the memorize timer is handled here; when it ends, the phase becomes recall and
            // the layout animates out.
            isMemorizeSection = false
            view.startLayoutAnimateToOut()
        }
    }


    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        // The round resumes directly in recall. The grid is redrawn in its current order with
        // animation, and onSetValuesAnimationEnded then repaints it.
        isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()

    }

    override fun onSetValuesAnimationEnded() {
        // Everything is painted as background first and then each found cell is restored, so
        // progress made before the save-me stays visible.
        view.setAllCardsWithColor(notCorrectColor)
        if (correctItemsClicked.isNotEmpty()) {
            correctItemsClicked.forEach {
                view.setCardColor(it, correctColor)
            }
        }
    }

    override fun startNextRound() {
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun generateGame() {
        // millisToWaitToClick is reset to 30 on every generation; onItemClicked passes this value
        // to RClickUtils.allowClick.
        millisToWaitToClick = 30
        correctItemsClicked.clear()
        if (isMemorizeSection) {
            super.generateGame()
            // The leading items of the generated grid are the ones to remember
            for (i in 0 until baseColorGeneratorLevel.getCorrectCountToWinRound(round)) {
                val rpd = array!![i]
                dequeCorrectItems.add(RPairTriple(rpd.first, rpd.second, 0))
            }
            // Example: if getCorrectCountToWinRound(round) is 3 and the grid has 9 cells, cells 0
            // to 2 become targets, cell 8 supplies notCorrectColor, and the shuffle then scatters
            // them.
            correctColor = dequeCorrectItems.peekFirst().first
            notCorrectColor = array!![array!!.size - 1].first
            // The grid is shuffled only in memorize mode; recall reuses the same order, so cells
            // stay where they were memorized.
            Collections.shuffle(array!!)
        }
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            canClick = false
            view.setMemorizeYellowCards()
            view.resetViewsToInitial()
            view.setValues(array!!, columns, rows)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.setTapPictureMemorized()
            // Recall hides the pattern by painting every card with notCorrectColor.
            view.setAllCardsWithColor(notCorrectColor)
            view.stopMiniTimer()
            // canClick is set last, so grid taps are only forwarded once the recall grid has been
            // painted.
            canClick = true
        }
    }
}
