/*
 * Runs a two-phase memory round on a card grid. In the memorize phase, the base generator fills
 * `array`. The first getCorrectCountToWinRound(round) entries are queued in dequeCorrectItems as
 * targets, their color and the last entry's color are captured, and the grid is shuffled and shown
 * under a 6000 ms mini timer. When the timer ends, isMemorizeSection turns false and the layout
 * animates out. The following generateGame call leaves `array` untouched, and
 * updateViewGeneratedGame covers every card in notCorrectColor and opens recall taps. Restart,
 * next round and pass-round hints all put the flag back to memorize before the base class
 * continues.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class MemoryLevel13PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<MemoryLevel13View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), MemoryLevel13Presenter {

    /**
     * True while the player studies the grid and false during recall; generation, display, timers
     * and taps all branch on it.
     */
    private var isMemorizeSection = true
    /**
     * Color of the first queued target, used to repaint correctly tapped cards after a save-me
     * reshow.
     */
    private var correctColor = 0
    /**
     * Color taken from the last array entry before shuffling; every card is covered with it in the
     * recall phase.
     */
    private var notCorrectColor = 0
    /**
     * Tags of cards tapped correctly during recall, cleared on each generateGame and replayed by
     * onSetValuesAnimationEnded.
     */
    private var correctItemsClicked : ArrayList<Int> = ArrayList()
    /**
     * Gates recall taps; within this class only updateViewGeneratedGame assigns it, setting it
     * true.
     */
    private var canClick = false

    init {
        pauseReadTextRounds = 0
        canUndoFirstRound = true
    }

    override fun generateGame() {
        millisToWaitToClick = 30L
        correctItemsClicked.clear()

        // Only the memorize phase regenerates, so the recall phase works on the same shuffled
        // array the player just saw.
        if(isMemorizeSection) {
            super.generateGame()

            // For example, if the count is 3, entries 0, 1 and 2 become targets with 0 as their
            // third value, before any shuffling.
            for(i in 0 until baseColorGeneratorLevel.getCorrectCountToWinRound(round)) {
                val (first, second) = array!![i]
                dequeCorrectItems.add(RPairTriple(first, second, 0))
            }
            correctColor = dequeCorrectItems.peekFirst().first
            // Read before the shuffle, so this is the color of whichever entry was generated last.
            notCorrectColor = array!![array!!.size - 1].first
            // The shuffle happens after the targets are copied out, so they end up scattered on
            // the grid while the deque keeps their values.
            Collections.shuffle(array!!)
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection) {
            view.startMiniTimer(6000L)
        } else {
            view.forceStopMiniTimer()
        }
    }

    override fun getTotalRounds() : Int
        = 2
    override fun getMaxHintsPerRound() : Int
        = 1

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) {
            view.setMemorizeYellowCards()
            view.resetViewsToInitial()
            view.setValues(array!!, columns, rows)

            showSkipMemorizeToastIfNeeded()
        } else {
            view.setTapPictureMemorized()
            view.setAllCardsWithColor(notCorrectColor)
            view.stopMiniTimer()
            canClick = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    /**
     * A memorize-phase tap ends the study time early; a recall-phase tap goes to the base handler
     * only once canClick is set.
     */
    override fun onItemClicked(row: Int, column: Int, tag: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(millisToWaitToClick)) {
            if (isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else {
                // Runs before the canClick check, so it happens even when the tap is then ignored.
                RClickUtils.resetClick()

                if(!canClick) return

                super.onItemClicked(row, column, tag)
            }
        }
    }

    public override fun onGameFailed() {
        super.onGameFailed()
        view.setCardColorByTag(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().first)
    }

    /**
     * Records the tag so the card can be painted again if the grid is reshown after a save-me.
     */
    override fun onItemClickedCorrect(row: Int, column: Int, tag: Int) {
        correctItemsClicked.add(tag)
        view.setCardColor(tag, dequeCorrectItems.peekFirst().first)
    }

    public override fun startNextRound() {
        // Set before super.startNextRound so any generation it triggers takes the memorize branch.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // super runs first, and then a timer end during recall changes nothing here.
        if(!isMemorizeSection) return

        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    public override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    /**
     * Stays in the recall phase and reshows the same array with animation;
     * onSetValuesAnimationEnded then restores progress.
     */
    override fun onSaveMeSuccessConsumed() {
        super.makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)

        RClickUtils.resetClick()
    }

    /**
     * Covers all cards, then repaints each recorded correct tap in correctColor, so earlier
     * progress stays visible.
     */
    override fun onSetValuesAnimationEnded() {
        view.setAllCardsWithColor(notCorrectColor)
        if(!correctItemsClicked.isEmpty()) {
            for(tag in correctItemsClicked) {
                view.setCardColor(tag, correctColor)
            }
        }
    }
}
