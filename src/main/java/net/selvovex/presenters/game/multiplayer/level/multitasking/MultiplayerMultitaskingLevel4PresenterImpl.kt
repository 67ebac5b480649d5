/*
 * Runs a multiplayer swipe level in which each image must be swiped in the direction that the
 * generator ties to it. generateGame fills a deque with shuffled (position, image) pairs, and the
 * head of the deque is always the current item. The view calls onImageAnimatedSuccess to enable
 * one swipe. A swipe checks the head's position against its direction, then either pops the head
 * and shows the next image or fails the game. The pass-round hint and the save-me paths modify the
 * same deque and flags.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

import java.util.ArrayDeque

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel4Generator

class MultiplayerMultitaskingLevel4PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val memoryLevelGenerator: MultitaskingLevel4Generator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseLevelPresenterImpl<MultiplayerMultitaskingLevel4View>(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                leaderboardFactory,
                cloudUserProfileFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMultitaskingLevel4Presenter {

    /**
     * A swipe is accepted only after the view has called onImageAnimatedSuccess. Every swipe
     * clears this flag again, so each image needs its own animation callback.
     */
    private var canSwipe: Boolean = false
    /**
     * Set by the pass-round hint, so the next generateGame returns early and keeps the deque that
     * the hint already advanced.
     */
    private var isPassRoundConsumed = false

    /**
     * Its head (peekFirst) is the item being judged. Its first value is the swipe position and its
     * second value is the image id sent to the view.
     */
    private val memorizeDeques = ArrayDeque<RPairDouble<Int, Int>>()
    /**
     * Label of the direction the player last swiped, used by getFailedText.
     */
    private var lastSwipeText = ""

    override fun generateGame() {

        if (isPassRoundConsumed) {
            isPassRoundConsumed = false
            return
        }

        canSwipe = false
        super.generateGame()
        // The generator receives the current round. The shuffle only changes the order in which
        // the items are asked.
        val memoryLevelModelList: List<RPairDouble<Int, Int>> = memoryLevelGenerator.generate(round)
                .shuffled()

        memorizeDeques.clear()
        memorizeDeques.addAll(memoryLevelModelList)
    }

    override fun updateViewGeneratedGame() {
        // Needs a non-empty deque, because peekFirst returns null on an empty ArrayDeque.
        view.updateImage(memorizeDeques.peekFirst().second)
        view.setAskTitle(memoryLevelGenerator.getText())
    }

    override fun getFailedText(): String {
        // onGameFailed does not pop the head, so the head is still the missed item. The text pairs
        // the direction the player swiped with the direction that was expected.
        return view.getFailedText(lastSwipeText, memoryLevelGenerator.getSwipeText(memorizeDeques.peekFirst().first))
    }

    override fun getTotalRounds(): Int {
        return memoryLevelGenerator.getCount()
    }

    private fun onCorrect() {
        // The level ends when round passes the count or the items run out. For example, with a
        // count of 5, a correct fifth swipe makes round 6 and ends the game.
        round++
        memorizeDeques.poll()
        if (round > getTotalRounds() || memorizeDeques.isEmpty()) {
            onGameCorrect()
        } else {
            view.updateImage(memorizeDeques.peekFirst().second)
            updateRoundText()
        }
    }

    override fun onSwipedToLeft() {
        if (canSwipe && !isGameOver) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Cleared before judging, so further swipes are ignored until the view reports the
            // next image animation.
            canSwipe = false
            val swipePosition = memorizeDeques.peekFirst().first
            // Set before the check so that a failure text can name the direction just swiped.
            lastSwipeText = memoryLevelGenerator.getSwipedLeftText()
            if (memoryLevelGenerator.isSwipeLeft(swipePosition)) onCorrect() else onGameFailed()
        }
    }

    override fun onSwipedToUp() {
        if (canSwipe && !isGameOver) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            canSwipe = false
            val swipePosition = memorizeDeques.peekFirst().first
            lastSwipeText = memoryLevelGenerator.getSwipedUpText()
            if (memoryLevelGenerator.isSwipeUp(swipePosition)) onCorrect() else onGameFailed()
        }
    }

    override fun onSwipedToRight() {
        if (canSwipe && !isGameOver) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            canSwipe = false
            val swipePosition = memorizeDeques.peekFirst().first
            lastSwipeText = memoryLevelGenerator.getSwipedRightText()
            if (memoryLevelGenerator.isSwipeRight(swipePosition)) onCorrect() else onGameFailed()
        }
    }

    override fun onSwipedToBottom() {
        if (canSwipe && !isGameOver) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            canSwipe = false
            val swipePosition = memorizeDeques.peekFirst().first
            lastSwipeText = memoryLevelGenerator.getSwipedDownText()
            if (memoryLevelGenerator.isSwipeBottom(swipePosition)) onCorrect() else onGameFailed()
        }
    }

    override fun onImageAnimatedSuccess() {
        canSwipe = true
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super, so that a generateGame call that follows returns early.
        isPassRoundConsumed = true
        super.onHintPassRoundSuccessConsumed()
        // Skips the current item without checking any swipe. It then uses the same end test as
        // onCorrect.
        memorizeDeques.poll()

        if (round > getTotalRounds() || memorizeDeques.isEmpty()) {
            onGameCorrect()
        } else {
            view.updateImage(memorizeDeques.peekFirst().second)
            updateRoundText()
        }
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.animateFromLeftToRigh()
        // Swiping is re-enabled directly instead of waiting for onImageAnimatedSuccess. The missed
        // item is still at the head, so the player retries the same image.
        canSwipe = true
    }
}
