/*
 * Runs a two-round grid level where the player must tap numbers in a set order. generateGame takes
 * the grid pairs the base class produced and copies them into a deque: in their original order for
 * even rounds, reversed for odd rounds. It then shuffles the displayed array. Each tap is checked
 * against the deque's front and removes it on a match. An empty deque wins the round and a
 * mismatch fails it. Hints play the next one or two correct taps, and save-me redraws the grid
 * with only the untapped numbers left.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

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

class MultiplayerAccuracyLevel39PresenterImpl (levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                                               mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                                               leaderboardFactory: LeaderboardFactory,
                                               executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository,
                                               analyticsRepository: AnalyticsRepository, baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                               multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                               multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerAccuracyLevel39View>(levelsUsecaseFactory, localUserProfileFactory,
        mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel,
multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel39Presenter {

    /**
     * Expected tap order, front first. It holds the pairs from array before the shuffle, so it
     * stays ordered while the grid is randomized.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()
    private var lastNumber: Int = 0

    init {
        setCanUndoFirstRound(true)
    }

    override fun generateGame() {
        super.generateGame()
        deques.clear()
        // addLast keeps array order and addFirst reverses it. For an array a, b, c the even round
        // expects a, b, c and the odd round expects c, b, a.
        if(isEvenRound()){
            array!!.forEach { deques.addLast(it) }
        }else{
            array!!.forEach { deques.addFirst(it) }
        }
        // The shuffle must come after the deque is filled, or the expected order would be random
        // as well.
        Collections.shuffle(array!!)
        lastNumber = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Passes whether the round is odd, plus the values at both ends of the deque: the first
        // and last numbers to tap.
        getView().setAskTitle(!isEvenRound(), deques.peekFirst().first, deques.peekLast().first)
    }

    override fun onItemClicked(value: Int, column: Int, row: Int) {
        // A tap goes through the game-click check and a 200 click gate before it is scored.
        if(isAllowGameClick() && RClickUtils.justCheckAllowClick(200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Takes the expected next pair. On a mismatch it goes back to the front, so the
            // expected order is unchanged.
            val lastElement = deques.poll()
            if(lastElement.first != value){
                deques.addFirst(lastElement)

                getView().setCorrect(lastElement.first, 0, 0)
                getView().setFailed(0, 0, row)
                onGameFailed()
            }else{
                lastNumber = lastElement.first

                // An empty deque means every number was tapped in order, so the round is won.
                // Otherwise only the tapped number animates out.
                if(deques.size == 0){
                    onGameCorrect()
                }else{
                    getView().animateOutByNumber(value)
                }
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        setUseYourOwnHintSuccess(true)
        super.onHelpHintSuccessConsumed()

        // Resetting the click gate before each simulated tap keeps the 200 gate in onItemClicked
        // from rejecting taps made back to back.
        RClickUtils.resetClick()

        // Plays up to two correct taps by passing the deque's front value to onItemClicked. That
        // value always matches, so each call advances the deque. The pair's second value goes in
        // as column and 0 as row. With one item left, only that tap is made, which wins the round.
        if(deques.size >= 2) {
            val firstValue = deques.peek()
            onItemClicked(firstValue.first, firstValue.second, 0)
            RClickUtils.resetClick()
            val secondValue = deques.peek()
            onItemClicked(secondValue.first, secondValue.second, 0)
        }else if(deques.size == 1){
            val firstValue = deques.peek()
            onItemClicked(firstValue.first, firstValue.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Counts the numbers already tapped: each correct tap shrinks the deque, while array keeps
        // its full size.
        val difference = array!!.size - deques.size

        if(difference == 0){
            // Nothing has been tapped yet, so the base save-me handling is used unchanged.
            super.onSaveMeSuccessConsumed()
        }else{
            makeSaveMeConsumedModificationsNeeded()
            getView().resetViewsToInitial()

            // Rebuilds the grid at full size from the untapped pairs plus one (0, 0) pair per
            // tapped slot, then shuffles. A grid of 9 with 4 tapped gets 5 remaining pairs and 4
            // (0, 0) pairs. The deque is left alone, so the expected order continues where it
            // stopped.
            array!!.clear()
            array!!.addAll(deques)
            for(i in 0 until difference){
                array!!.add(RPairDouble(0, 0))
            }
            Collections.shuffle(array!!)

            getView().setValuesWithAnimation(array!!, columns, rows)
            RClickUtils.resetClick()
        }
    }

    /**
     * Six hints over the level, at most two per round, across two rounds.
     */
    override fun getMaxHintsPerLevel(): Int = 6

    override fun getMaxHintsPerRound(): Int = 2

    override fun getTotalRounds(): Int = 2


}
