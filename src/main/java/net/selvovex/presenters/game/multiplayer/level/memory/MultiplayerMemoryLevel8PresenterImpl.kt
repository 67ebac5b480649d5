/*
 * Drives a multiplayer memory round in two phases, switched by isMemorizeSection. In the memorize
 * phase the shuffled cards are shown and a 6000 ms mini timer runs. In the tap phase every card is
 * painted one wrong color and the player taps the ones remembered. generateGame sets up the cards
 * and both colors only in the memorize phase, and onMiniTimerEnd moves to the tap phase and
 * animates the layout out. updateViewGeneratedGame renders whichever phase is current and opens
 * clicks through canClick only in the tap phase. Round starts, restarts and pass-round hints set
 * the flag back to memorize, while a consumed save-me goes straight to the tap phase.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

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

/**
 * baseColorGeneratorLevel is kept as a field as well as passed up, because generateGame asks it
 * how many cards must be correct in the current round.
 */
class MultiplayerMemoryLevel8PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                      localUserProfileFactory: LocalUserProfileFactory,
                                      mediaRepository: MediaRepository,
                                      cloudUserProfileFactory: CloudUserProfileFactory,
                                      leaderboardFactory: LeaderboardFactory,
                                      executionContext: ExecutionContext,
                                      interstitialAdRepository: InterstitialAdRepository,
                                      analyticsRepository: AnalyticsRepository,
                                      private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                      multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                      multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerMemoryLevel8View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
        executionContext, interstitialAdRepository,
        analyticsRepository, baseColorGeneratorLevel,multiplayerGameLogicApiRepository,multiplayerApiObserver), MultiplayerMemoryLevel8Presenter {

    /**
     * True while cards are shown for memorizing. In the shown code only onMiniTimerEnd and
     * onSaveMeSuccessConsumed set it to false.
     */
    private var isMemorizeSection = true
    /**
     * Guards tap-phase clicks: it is false from the memorize render until updateViewGeneratedGame
     * renders the tap phase, so taps that arrive in between are dropped.
     */
    private var canClick = false
    /**
     * View ids, not grid indexes, of correctly tapped cards, kept so they can be repainted after a
     * values animation; cleared on every generateGame.
     */
    private var correctItemsClicked = ArrayList<Int>()

    /**
     * Color every card gets in the tap phase, taken from the last entry of array before it is
     * shuffled.
     */
    private var notCorrectColor: Int = 0
    /**
     * Color used to repaint remembered cards; it is the first field of the head of
     * dequeCorrectItems.
     */
    private var correctColor: Int = 0


    init {
        canUndoFirstRound = true
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    /**
     * In the memorize phase the first entries of the unshuffled array become the correct items.
     * For example, with getCorrectCountToWinRound(round) = 3 and 9 entries, entries 0 to 2 go into
     * dequeCorrectItems and entry 8 gives notCorrectColor. The array is shuffled only after that,
     * so this setup must run before the shuffle. In the tap phase the cards are kept and only
     * click state is reset.
     */
    override fun generateGame() {

        // Passed to RClickUtils.allowClick in onItemClicked as the wait between accepted clicks.
        millisToWaitToClick = 30L
        correctItemsClicked.clear()

        if(this.isMemorizeSection) {

            super.generateGame()

            //init the colors values
            for (i in 0 until baseColorGeneratorLevel.getCorrectCountToWinRound(round)) {
                dequeCorrectItems.add(RPairTriple(array!![i].first, array!![i].second, 0))
            }

            correctColor = dequeCorrectItems.peekFirst().first
            //the element in last position is the not Correct color
            notCorrectColor = array!![array!!.size - 1].first

            //then shuffle the array
            array!!.shuffle()
        }
    }

    /**
     * Stores the card by view id and paints it with the head correct color at once, so
     * onSetValuesAnimationEnded can restore that color after a repaint.
     */
    override fun onItemClickedCorrect(index: Int, image: Int, id: Int) {
        correctItemsClicked.add(id)
        view.setCardColor(id, dequeCorrectItems.peekFirst().first)

    }

    /**
     * The flag is set before super is called, so anything the base class runs during that call
     * sees the memorize phase.
     */
    override fun startNextRound() {
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onItemClicked(index: Int, image: Int, id: Int) {

        if(isAllowGameClick() && RClickUtils.allowClick(millisToWaitToClick)) {

            // A click in the memorize phase picks no card; it ends memorizing early by stopping
            // the mini timer and recording the skip.
            if (this.isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else {
                RClickUtils.resetClick()

                //the user clicked but no animation has ended
                if(!canClick) return

                super.onItemClicked(index, image, id)
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        // Only a timer end during the memorize phase switches phases; later ends leave the state
        // alone.
        if(! this.isMemorizeSection) return
        this.isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    /**
     * A values animation paints every card in the wrong color, so cards already tapped correctly
     * are painted again with correctColor and keep their progress visible.
     */
    override fun onSetValuesAnimationEnded() {
        view.setAllCardsWithColor(notCorrectColor)

        if(correctItemsClicked.isNotEmpty()) {
            correctItemsClicked.forEach { correctItem ->
                view.setCardColor(correctItem, correctColor)
            }
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()

        // The 6000 ms timer is the memorize time; when the layout comes back in the tap phase, any
        // timer still running is stopped.
        if(isMemorizeSection) {
            view.startMiniTimer(6000L)
        } else {
            view.forceStopMiniTimer()
        }
    }

    /**
     * In the memorize phase it shows the card values with clicks off. In the tap phase it hides
     * them under notCorrectColor and turns clicks on last, once the view is ready.
     */
    override fun updateViewGeneratedGame() {
        if(this.isMemorizeSection) {
            this.canClick = false
            view.setMemorizeYellowCards()
            view.resetViewsToInitial()
            view.setValues(array!!, columns, rows)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.setTapPictureMemorized()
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

    /**
     * As in startNextRound, the flag is reset before super runs.
     */
    override fun onHintPassRoundSuccessConsumed() {
        this.isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    /**
     * After the base failure handling, the cards tagged with the head item's color are painted in
     * that same color.
     */
    override fun onGameFailed() {
        super.onGameFailed()
        view.setCardColorByTag(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().first)
    }

    /**
     * Resumes in the tap phase without a new memorize step: the views are reset and the existing
     * array is animated back in unchanged.
     */
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()
        this.isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)

        RClickUtils.resetClick()
    }
}
