/*
 * Runs a grid level where each round has three correct tiles. After the base class generates the
 * round's item list, the last three entries (even rounds) or the first three (odd rounds) are
 * copied into dequeCorrectItems, and then the list is shuffled. Clicks are matched by number
 * against that deque: each correct click removes its entry, and an empty deque either advances the
 * round or completes the level. A wrong click reveals the remaining answers and fails. The hint
 * shows the remaining answers, and the title changes with round parity to match the end of the
 * list the answers came from.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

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

class ColorCoordinationLevel26PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                localUserProfileFactory: LocalUserProfileFactory,
                                                                mediaRepository: MediaRepository,
                                                                cloudUserProfileFactory: CloudUserProfileFactory,
                                                                leaderboardFactory: LeaderboardFactory,
                                                                executionContext: ExecutionContext,
                                                                interstitialAdRepository: InterstitialAdRepository,
                                                                analyticsRepository: AnalyticsRepository,
                                                                baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel11View>(levelsUsecaseFactory, localUserProfileFactory,
        mediaRepository, cloudUserProfileFactory, leaderboardFactory,
        executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), ColorCoordinationLevel11Presenter {

    init {
        // Minimum gap in milliseconds handed to RClickUtils.allowClick; clicks that come closer
        // together than this are dropped.
        millisToWaitToClick = 20L

        canUndoFirstRound = true
        pauseReadTextRounds = 1
        useYourOwnHintSuccess = true
    }

    override fun getMaxHintsPerLevel(): Int
        = 10
    override fun getMaxHintsPerRound(): Int
        = 2

    /**
     * Requires the base-generated array to hold at least three entries, since fixed offsets are
     * read from one of its ends.
     */
    override fun generateGame() {
        super.generateGame()
        val correct = RPairTriple<Int, Int, Int?>()
        // Example with nine entries: an even round takes indices 8, 7 and 6, and an odd round
        // takes 0, 1 and 2. third is set to 0 because onItemClicked unwraps it with !! when
        // revealing answers.
        if (isEvenRound()) {
            RPairTriple<Int, Int, Int>().also {
                it.first = array!![array!!.size - 1].first
                it.second = array!![array!!.size - 1].second
                it.third = 0
            }.also { dequeCorrectItems.add(it) }
            RPairTriple<Int, Int, Int>().also {
                it.first = array!![array!!.size - 2].first
                it.second = array!![array!!.size - 2].second
                it.third = 0
            }.also { dequeCorrectItems.add(it) }
            RPairTriple<Int, Int, Int>().also {
                it.first = array!![array!!.size - 3].first
                it.second = array!![array!!.size - 3].second
                it.third = 0
            }.also { dequeCorrectItems.add(it) }
        } else {
            RPairTriple<Int, Int, Int>().also {
                it.first = array!![0].first
                it.second = array!![0].second
                it.third = 0
            }.also { dequeCorrectItems.add(it) }
            RPairTriple<Int, Int, Int>().also {
                it.first = array!![1].first
                it.second = array!![1].second
                it.third = 0
            }.also { dequeCorrectItems.add(it) }
            RPairTriple<Int, Int, Int>().also {
                it.first = array!![2].first
                it.second = array!![2].second
                it.third = 0
            }.also { dequeCorrectItems.add(it) }
        }
        // Shuffling after the copy keeps the chosen answers fixed while randomising their grid
        // positions; shuffling first would make three random entries the answers.
        Collections.shuffle(array!!)
    }

    override fun onItemClicked(number: Int, image: Int, viewId: Int) {
        if (!isAllowGameClick) return
        if (!RClickUtils.allowClick(millisToWaitToClick)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Only the number decides correctness; image and viewId play no part, as isCorrect shows.
        if (isCorrect(number, image, viewId)) {
            view.animateZoomOutById(viewId)

            // isCorrect has just confirmed a matching entry, so this placeholder is replaced
            // before removal. If numbers repeat, the last match in iteration order is the one
            // removed.
            var correctRemove: RPairTriple<Int, Int, Int>? = RPairTriple()
            for (correctItem in dequeCorrectItems) {
                if (correctItem.first == number) correctRemove = correctItem
            }
            dequeCorrectItems.remove(correctRemove)

            // Example: with answers 4, 7 and 9, clicking 4 and then 9 leaves 7, and clicking 7
            // empties the deque so the round ends.
            if (dequeCorrectItems.isEmpty()) {
                if (isLastRound) {
                    onGameCorrect()
                } else {
                    increaseTheRound()
                    startNextRound()
                }
            }
        } else {
            // Every answer still in the deque is revealed before the clicked tile is marked
            // failed.
            for (correctItem in dequeCorrectItems) {
                view.setCorrect(correctItem.first!!, correctItem.second!!, correctItem.third!!)
            }

            view.setFailed(number, image, viewId)

            onGameFailed()
        }
    }

    override fun isCorrect(number: Int, image: Int, viewId: Int): Boolean {
        for (correctItem in dequeCorrectItems) {
            if (correctItem.first == number) return true
        }
        return false
    }


    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Captured before the flag is set below, so the view gets true only when no fifty-fifty
        // had been applied yet, and false on later hints.
        val fiftyFifty = isFiftyFifty
        var first = 0
        var second = 0
        var third = 0
        // Fills up to three slots in deque order, with 0 meaning an unfilled slot; for example,
        // with only 5 and 8 remaining, third stays 0.
        for (correctItem in dequeCorrectItems) {
            if (first == 0) first = correctItem.first!!
            else if (second == 0 ) second = correctItem.first!!
            else third = correctItem.first!!
        }
        view.setExtraFifty(!fiftyFifty, first, second, third)
        isFiftyFifty = true
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        // True on odd rounds, the rounds whose answers came from the start of the list.
        view.setAskTitle(!isEvenRound())
    }

}
