/*
 * Runs a multiplayer grid round where tiles must be tapped in a fixed order. generateGame copies
 * the base class's array into a deque of expected answers, then shuffles array for display.
 * onItemClicked consumes the deque head on each correct tap. The hint handler answers entries by
 * calling onItemClicked itself. The save-me handler rebuilds array from the deque's leftovers,
 * padded with blank pairs. lastNumber keeps the most recent correct value so it can be shown
 * again.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.base.isEvenRound
import java.util.ArrayDeque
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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerMathLevel9PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                              localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepository: MediaRepository,
                                              cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory,
                                              executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository,
                                              baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                              multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerMathLevel9View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                                                                             cloudUserProfileFactory, leaderboardFactory,
                                                                             executionContext, interstitialAdRepository, analyticsRepository,
                                                                             baseColorGeneratorLevel,
                                                                             multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMathLevel9Presenter {

    // Expected tap order, head first. A correct tap removes the head; a wrong tap leaves it in
    // place. So the size is the count still unanswered.
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()
    // Last correctly tapped value, or 0 when none has been made since generateGame. showLastNumber
    // is skipped while it is 0.
    private var lastNumber = 0

    init {
        canUndoFirstRound = true
    }

    override fun getMaxHintsPerLevel(): Int {
        return 6
    }

    override fun getMaxHintsPerRound(): Int {
        return 3
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun generateGame() {
        super.generateGame()
        deques.clear()
        // Odd rounds keep array's order and even rounds reverse it. For array values 2, 5, 9 the
        // deque is 2, 5, 9 or 9, 5, 2.
        if(isEvenRound) {

            for (rPairDouble in array!!) {
                deques.addFirst(rPairDouble)
            }
        }
        else {
            for(rPairDouble in array!!) {
                deques.addLast(rPairDouble)
            }
        }
        lastNumber = 0
        // The shuffle runs after the deque is filled, so the layout is random while the expected
        // order stays as generated.
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Shows the next and the final expected values, and relies on generateGame having filled
        // the deque. The flag is true on odd rounds.
        view.setAskTitle(!isEvenRound, deques.peekFirst().first, deques.peekLast().first)
    }

    override fun onItemClicked(number: Int, type: Int, position: Int) {

        if(isAllowGameClick && RClickUtils.allowClick(30L)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // poll takes the head. On a mismatch, addFirst puts it back, so the same value is
            // still expected after the failure.
            val rPairDouble = deques.poll()
            if(rPairDouble.first != number) {

                deques.addFirst(rPairDouble)

                view.setCorrect(rPairDouble.first,0, 0)
                view.setFailed(0, 0, position)
                onGameFailed()
            }
            else {
                lastNumber = rPairDouble.first
                // An empty deque means every value was tapped in order, which completes the round.
                if(deques.size == 0) onGameCorrect()
                else view.animateOutByNumber(number)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        // Set before the base handler runs, so it is already in effect there.
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()

        // resetClick runs before each simulated tap so the allowClick(30L) check in onItemClicked
        // lets back-to-back calls through.
        RClickUtils.resetClick()
        // With two or more left, the next two values are answered in order and the second is shown
        // as the last number. With one left, answering it empties the deque and completes the
        // round.
        if(deques.size >= 2) {
            var rPairDouble = deques.peek()
            onItemClicked(rPairDouble.first, rPairDouble.second, 0)
            RClickUtils.resetClick()
            rPairDouble = deques.peek()
            onItemClicked(rPairDouble.first, rPairDouble.second, 0)

            view.showLastNumber(rPairDouble.first)
        }
        else if(deques.size == 1) {
            val rPairDouble = deques.peek()
            onItemClicked(rPairDouble.first, rPairDouble.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Failures push the head back, so this counts correct taps only. With 9 tiles and 5 still
        // expected, additional is 4.
        val additional = array!!.size - deques.size
        if(additional == 0) {
            super.onSaveMeSuccessConsumed()
        }
        else {
            makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()

            array!!.clear()
            array!!.addAll(deques)
            // Blank RPairDouble(0, 0) entries keep the cell count unchanged: 5 remaining plus 4
            // blanks refill 9 cells.
            for( i in 0 until additional) {
                array!!.add(RPairDouble(0, 0))
            }
            Collections.shuffle(array!!)

            view.setValuesWithAnimation(array!!, columns, rows)

            RClickUtils.resetClick()
            if(lastNumber != 0) view.showLastNumber(lastNumber )
        }
    }

}
