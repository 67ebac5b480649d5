/*
 * Runs a grid memory level in two phases. During memorize, the generated grid is shown for 6000 ms
 * with one card's color replaced by another card's color. Afterwards that card is repainted with
 * its original color, and only a tap on it counts as correct. generateGame records the target's
 * color and tag in dequeCorrectItems before changing and shuffling the array, and isCorrect,
 * onItemClickedCorrect and onGameFailed all read that entry. isMemorizeSection is set back to true
 * by restart, pass-round and startNextRound so the next generateGame builds a new grid, while
 * save-me resumes straight in the tap phase.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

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

class MemoryLevel32PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<MemoryLevel32View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext
        , interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), MemoryLevel32Presenter {

    /**
     * Target card's color as generated; it is painted back onto the target in the tap phase.
     */
    private var correctColor = 0
    /**
     * Color taken from the last array element and written onto the target during memorize.
     */
    private var notCorrectColor = 0
    private var isMemorizeSection = true
    /**
     * Tags of correctly tapped cards, cleared on every generateGame call.
     */
    private var correctItemsClicked = arrayListOf<Int>()

    /**
     * Tap-phase clicks are dropped until updateViewGeneratedGame sets this.
     */
    private var canClick = false

    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun generateGame() {
        millisToWaitToClick = 30
        correctItemsClicked.clear()
        if(isMemorizeSection) {
            super.generateGame()

            // Example: array [(A,t1),(B,t2),(C,t3)] gives correctColor A and notCorrectColor C,
            // the deque gets (A,t1,0), and the array becomes [(C,t1),(B,t2),(C,t3)] before
            // shuffling.
            correctColor = array!![0].first
            notCorrectColor = array!![array!!.size - 1].first
            // The target is stored as a new triple before the array entry changes, so it keeps the
            // original color.
            dequeCorrectItems.add(RPairTriple(array!![0].first, array!![0].second, 0))
            array!![0].first = notCorrectColor
            // Shuffling after recording moves the target to a random cell, and it is later found
            // by its tag, not its position.
            array!!.shuffle()
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection) {
            // 6000 ms memorize time; the skip toast is offered only in this phase.
            view.startMiniTimer(6000)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.forceStopMiniTimer()
        }
    }

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) {
            view.setMemorizeYellowCards()
            view.resetViewsToInitial()
            view.setValues(array!!, columns, rows)
        } else {
            view.setTapPictureMemorized()
            // Repaints each recorded target tag with its original color, the only card whose tap
            // isCorrect accepts.
            dequeCorrectItems.forEach {
                view.setCardColorByTag(it.second, correctColor)
            }
            view.stopMiniTimer()
            canClick = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onItemClicked(row: Int, column: Int, tag: Int) {
        if(isAllowGameClick() && RClickUtils.allowClick(millisToWaitToClick)) {
            if(isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else {
                RClickUtils.resetClick()
                if(!canClick) return
                super.onItemClicked(row, column, tag)
            }
        }
    }

    override fun onGameFailed() {
        super.onGameFailed()
        // On failure, the target is revealed with animation in its original color.
        view.setCardColorByTagWithAnimation((dequeCorrectItems.peekFirst() as RPairTriple<Int, Int, Int>).second, correctColor)
    }

    override fun onItemClickedCorrect(row: Int, column: Int, tag: Int) {
        correctItemsClicked.add(tag)
        // A correct tap paints the card with the color stored in the deque's first entry.
        view.setCardColor(tag, (dequeCorrectItems.peekFirst() as RPairTriple<Int, Int, Int>).first)
    }

    override fun startNextRound() {
        // Set before super, so generateGame takes the memorize branch for the next round.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if(!isMemorizeSection) return
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        // Save-me resumes in the tap phase with the existing grid; the target colors are reapplied
        // in onSetValuesAnimationEnded.
        isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    override fun onSetValuesAnimationEnded() {
        // Same repaint as the tap-phase branch of updateViewGeneratedGame, run once the animated
        // layout has finished.
        dequeCorrectItems.forEach {
            view.setCardColorByTag(it.second, correctColor)
        }
    }

    /**
     * Only the target's tag counts; row and column are not used.
     */
    override fun isCorrect(tag: Int, row: Int, column: Int): Boolean = (dequeCorrectItems.peekFirst() as RPairTriple<Int, Int, Int>).second == tag

    /**
     * Help hints are turned off and the per-round hint limit is 0.
     */
    override fun canUseHelpHints(): Boolean = false

    override fun getMaxHintsPerRound(): Int
        = 0

    /**
     * Daily play has 4 rounds; otherwise the base count applies.
     */
    override fun getTotalRounds(): Int
        = if(view.isDaily()) 4 else super.getTotalRounds()
}
