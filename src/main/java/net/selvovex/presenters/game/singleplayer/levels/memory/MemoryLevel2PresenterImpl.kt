/*
 * Runs a grid memory round with colored cards. In memorize mode, generateGame stores the first
 * getCorrectCountToWinRound(round) generated items as targets in dequeCorrectItems. It also notes
 * the target color and the color of the last item, then shuffles the grid. The memorize view lays
 * out the grid under a mini timer of 3000. When that ends, the recall view paints every card in
 * notCorrectColor and enables clicks, and each correct tap repaints that card and records its tag.
 * After save-me the grid is re-laid out in recall mode, and onSetValuesAnimationEnded restores the
 * cards already found.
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

class MemoryLevel2PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                localUserProfileFactory: LocalUserProfileFactory,
                                mediaRepository: MediaRepository,
                                cloudUserProfileFactory: CloudUserProfileFactory,
                                leaderboardFactory: LeaderboardFactory,
                                executionContext: ExecutionContext,
                                interstitialAdRepository: InterstitialAdRepository,
                                analyticsRepository: AnalyticsRepository,
                                private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
)
    : BaseGridLayoutLevelPresenterImpl<MemoryLevel2View>
        (levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
        executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), MemoryLevel2Presenter {


    /**
     * Target color, read from the head of dequeCorrectItems; found cards are repainted with it
     * after a save-me relayout.
     */
    private var correctColor: Int = 0
    /**
     * Color of the last generated item, read before the shuffle; every card gets it when recall
     * starts.
     */
    private var notCorrectColor: Int = 0
    /**
     * Phase switch; only onMiniTimerEnd and onSaveMeSuccessConsumed set it false.
     */
    private var isMemorizeSection: Boolean = true

    /**
     * Blocks grid picks until the recall view is painted; each generateGame clears it.
     */
    private var canClick: Boolean = false

    /**
     * Tags of targets found this round, kept so onSetValuesAnimationEnded can repaint them after a
     * relayout.
     */
    private var correctItemsClicked: ArrayList<Int> = ArrayList()

    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun getTotalRounds(): Int
        = if (view.isDaily()) 2 else 1

    override fun getMaxHintsPerRound(): Int
        = 1

    override fun generateGame() {
        millisToWaitToClick = 30
        canClick = false
        correctItemsClicked.clear()

        if (isMemorizeSection) {
            super.generateGame()

            // Example: with a count of 3 and array [(A,p), (A,q), (A,r), (B,s)], the deque gets
            // the three A items with 0 as third value, correctColor is A and notCorrectColor is B.
            for (i in 0 until baseColorGeneratorLevel.getCorrectCountToWinRound(round)) {
                val rpd = array!![i]
                dequeCorrectItems!!.add(RPairTriple(rpd.first, rpd.second, 0))
            }

            correctColor = dequeCorrectItems!!.peekFirst()!!.first
            // the last generated item carries the color of the cards that are not correct
            notCorrectColor = array!![array!!.size - 1].first
            // The shuffle must come after both reads, because they rely on the order in which
            // items were generated.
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
            view.setAllCardsWithColor(notCorrectColor)
            view.stopMiniTimer()
            // Clicks are enabled only once every card has been covered with notCorrectColor.
            canClick = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()

        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onItemClicked(row: Int, column: Int, tag: Int) {

        if (isAllowGameClick && RClickUtils.allowClick(millisToWaitToClick)) {
            // Any tap while memorizing stops the timer and records the skip instead of counting as
            // a pick.
            if (isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()

                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else {
                RClickUtils.resetClick()
                // Taps that arrive before recall has enabled clicks are dropped.
                if (!canClick)
                    return

                super.onItemClicked(row, column, tag)
            }
        }

    }

    override fun onGameFailed() {
        super.onGameFailed()

        view.setCardColorByTag(dequeCorrectItems!!.peekFirst()!!.first, dequeCorrectItems!!.peekFirst()!!.first)

    }

    override fun onItemClickedCorrect(row: Int, column: Int, tag: Int) {
        correctItemsClicked.add(tag)
        view.setCardColor(tag, dequeCorrectItems!!.peekFirst()!!.first)
    }

    override fun startNextRound() {
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        if (!isMemorizeSection) {
            return
        }

        // Flipped before animating out, so later generate and update calls take the recall branch.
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
        // Stays in recall mode: the existing, already shuffled array is laid out again, and the
        // colors are settled in onSetValuesAnimationEnded.
        isMemorizeSection = false
        view.setValuesWithAnimation(array!!, columns, rows)

        RClickUtils.resetClick()
    }

    override fun onSetValuesAnimationEnded() {
        view.setAllCardsWithColor(notCorrectColor)
        // Re-applies correctColor to each found card, so progress made before the relayout is
        // kept.
        if (!correctItemsClicked.isEmpty()) {
            for (tag in correctItemsClicked)
                view.setCardColor(tag, correctColor)
        }
    }
}
