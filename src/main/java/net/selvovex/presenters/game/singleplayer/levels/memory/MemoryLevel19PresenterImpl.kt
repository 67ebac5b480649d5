/*
 * Runs a grid memory level where some cards show a correct color to memorize, and the player then
 * taps those positions after every card is painted a single other color. generateGame takes the
 * first count entries of the base array as the correct items, records both colors, and then
 * shuffles the array. isMemorizeSection picks the memorize or play branch of
 * updateViewGeneratedGame, onLayoutAnimatedIn and onItemClicked, and onMiniTimerEnd switches to
 * play by animating the layout out. correctItemsClicked lets the found cards be recolored after a
 * save-me relays the grid.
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

class MemoryLevel19PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) : BaseGridLayoutLevelPresenterImpl<MemoryLevel19View>(
        levelsUsecaseFactory = levelsUsecaseFactory,
        localUserProfileFactory = localUserProfileFactory,
        mediaRepository = mediaRepository,
        cloudUserProfileFactory = cloudUserProfileFactory,
        leaderboardFactory = leaderboardFactory,
        executionContext = executionContext,
        interstitialAdRepository = interstitialAdRepository,
        analyticsRepository = analyticsRepository,
        baseGridLayoutLevelGenerator = baseColorGeneratorLevel
), MemoryLevel19Presenter {


    private var isMemorizeSection: Boolean = true
    /**
     * False until the play branch of updateViewGeneratedGame first runs; clicks during play are
     * ignored before then.
     */
    private var canClick = false
    private var correctColor = 0
    private var notCorrectColor = 0
    /**
     * Indices of cards already tapped correctly, used to repaint them after the save-me animation.
     */
    private var correctItemsClicked: ArrayList<Int> = ArrayList()


    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun generateGame() {
        // The click throttle used by onItemClicked is set to 30 on every generation.
        millisToWaitToClick = 30L

        correctItemsClicked.clear()
        if (isMemorizeSection) {
            super.generateGame()
            // Relies on the base array placing the correct items first and ending with a
            // non-correct item. For example, with a count of 3 and 12 cards, indices 0 to 2 are
            // queued and index 11 supplies notCorrectColor.
            for (i in 0 until baseColorGeneratorLevel.getCorrectCountToWinRound(round)) {
                val triple = array!![i]
                dequeCorrectItems.add(RPairTriple(triple.first, triple.second, 0))
            }

            // remember the color of the correct cards and the color shown on all other cards
            correctColor = (dequeCorrectItems.peekFirst()).first!!
            notCorrectColor = array!![array!!.size - 1].first!!
            // Shuffling after the colors are read scatters the correct cards over the grid.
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

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeYellowCards()
            view.resetViewsToInitial()
            view.setValues(array!!, columns, rows)
            showSkipMemorizeToastIfNeeded()

        } else {
            view.setTapPictureMemorized()
            // Every card gets the same color, which hides which ones were correct, and clicks are
            // then enabled.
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

    override fun onItemClicked(row: Int, column: Int, index: Int) {
        // Both phases pass the game-click check and the throttle; in memorize any accepted tap
        // stops the timer and records a skip.
        if (isAllowGameClick() && RClickUtils.allowClick(millisToWaitToClick))
            if (isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else {
                RClickUtils.resetClick()
                if (!canClick) return
                super.onItemClicked(row, column, index)
            }
    }

    override fun onGameFailed() {
        super.onGameFailed()
        // The head correct item's color is passed as both arguments.
        view.setCardColorByTag((dequeCorrectItems.peekFirst()).first!!, (dequeCorrectItems.peekFirst()).first!!)
    }

    override fun onItemClickedCorrect(row: Int, column: Int, index: Int) {
        // Records the index before painting, so onSetValuesAnimationEnded can restore this card
        // later.
        correctItemsClicked.add(index)
        view.setCardColor(index, (dequeCorrectItems.peekFirst()).first!!)
    }

    override fun startNextRound() {
        // Set before the base call so the new round generates in memorize mode.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if(!isMemorizeSection) return
        // With the flag now false, the play branches of onLayoutAnimatedIn and
        // updateViewGeneratedGame apply when they next run.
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
        // Save-me stays in the play phase and relays the same array with animation; colors are
        // reapplied in onSetValuesAnimationEnded.
        isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }


    override fun onSetValuesAnimationEnded() {
        // Example: if indices 2 and 7 were found before the failure, every card takes
        // notCorrectColor and then those two take correctColor.
        view.setAllCardsWithColor(notCorrectColor)
        if (!correctItemsClicked.isNullOrEmpty()) {
            correctItemsClicked.forEach {
                view.setCardColor(it, correctColor)
            }
        }
    }

    /**
     * One hint per round over three rounds.
     */
    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getTotalRounds(): Int {
        return 3
    }

}
