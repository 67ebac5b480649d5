/*
 * Runs a two-phase grid memory level: a memorize phase shows a generated grid while a 6000 mini
 * timer runs, then a recall phase paints every card with one masking color and lets the player
 * find the cards that held the correct color. One flag, isMemorizeSection, picks the branch in
 * generateGame, updateViewGeneratedGame, onLayoutAnimatedIn and onItemClicked. The end of the mini
 * timer flips the flag to recall and animates the layout out, while a new round, a hint pass or a
 * restart sets it back. Correct taps are recorded so that a save-me can rebuild the grid with
 * earlier finds still shown.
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

class MemoryLevel8PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<MemoryLevel8View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    baseColorGeneratorLevel
), MemoryLevel8Presenter {


    /**
     * Read from the first correct item and from the last grid item before the shuffle; recall uses
     * them to mask every card and to repaint the found ones.
     */
    private var correctColor: Int = 0
    private var notCorrectColor: Int = 0

    private var isMemorizeSection = true
    /**
     * Tags of correct taps in the current recall; every generateGame call clears it, and
     * onSetValuesAnimationEnded replays it after a save-me.
     */
    private val correctItemsClicked = ArrayList<Int>()
    /**
     * Stays false until the recall layout has been painted, so taps before that are ignored.
     */
    private  var canClick: Boolean = false


    override fun getMaxHintsPerRound() = 1
    override fun getTotalRounds() = 2


    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun generateGame() {
        // Throttle interval that onItemClicked hands to RClickUtils.allowClick.
        millisToWaitToClick = 30
        correctItemsClicked.clear()
        // In recall the grid, deque and colors from the memorize pass are kept unchanged, so the
        // player is tested on the same layout.
        if(this.isMemorizeSection)
        {
            super.generateGame()
            (0 until baseColorGeneratorLevel.getCorrectCountToWinRound(round)).forEach {
                val item = array!![it]
                dequeCorrectItems.add(RPairTriple(item.first, item.second, 0))
            }
            correctColor = dequeCorrectItems.peekFirst().first
            notCorrectColor = array!![array!!.size - 1].first
            // The shuffle comes after the target and mask picks because both are read by position.
            Collections.shuffle(array!!)
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(this.isMemorizeSection){
            view.startMiniTimer(6000)
            showSkipMemorizeToastIfNeeded()
        }
        else{
            view.forceStopMiniTimer()
        }
    }

    override fun updateViewGeneratedGame() {
        if(this.isMemorizeSection){
            view.setMemorizeYellowCards()
            view.resetViewsToInitial()
            view.setValues(array!!, columns, rows)
        }
        else{
            view.setTapPictureMemorized()
            // Every card gets the mask color, so the player must recall which cards held the
            // target color.
            view.setAllCardsWithColor(notCorrectColor)
            view.stopMiniTimer()
            this.canClick = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        this.isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onItemClicked(row: Int, column: Int, tag: Int) {
        if (isAllowGameClick() && RClickUtils.allowClick(millisToWaitToClick)) {
            // A tap while memorizing ends the wait early by stopping the mini timer, and it
            // records that the user skipped.
            if(isMemorizeSection){
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            }
            else {
                RClickUtils.resetClick()
                if(!this.canClick) return
                super.onItemClicked(row, column, tag)
            }
        }
    }

    override fun onGameFailed() {
        super.onGameFailed()
        view.setCardColorByTag(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().first)
    }

    override fun onItemClickedCorrect(row: Int, column: Int, tag: Int) {
        correctItemsClicked.add(tag)
        view.setCardColor(tag, dequeCorrectItems.peekFirst().first)
    }

    override fun startNextRound() {
        // The flag is set before the base call so that any regeneration it triggers builds a fresh
        // memorize layout.
        this.isMemorizeSection = true
        super.startNextRound()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Only a timer end during memorize switches to recall, so the layout is not animated out a
        // second time.
        if(!isMemorizeSection) return
        this.isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before the base call for the same reason as in startNextRound.
        this.isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        //During game already clicked cards will remain with correct color
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        // The grid is shown again directly in recall from the existing array, with no new memorize
        // pass; onSetValuesAnimationEnded then masks it and restores earlier finds.
        this.isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    override fun onSetValuesAnimationEnded() {
        //Start SaveMe with clicked corrects too
        view.setAllCardsWithColor(notCorrectColor)
        if(correctItemsClicked.isNotEmpty()){
            correctItemsClicked.forEach {
                view.setCardColor(it, correctColor)
            }
        }
    }
}
