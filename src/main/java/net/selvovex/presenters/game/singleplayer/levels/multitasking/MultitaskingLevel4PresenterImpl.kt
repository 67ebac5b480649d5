/*
 * Runs a swipe level in which each round shows the image of the item at the head of a shuffled
 * deque, and the player must swipe in the direction the generator ties to that item's code. A
 * swipe counts only after the view reports that the image animation has finished, and each counted
 * swipe blocks further swipes until the next animation ends. A correct swipe drops the head and
 * advances the round, and a wrong one fails the game. A consumed pass round drops the head without
 * regenerating the deque.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import java.util.ArrayDeque
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MultitaskingLevel4PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val memoryLevelGenerator: MultitaskingLevel4Generator
) : BaseLevelPresenterImpl<MultitaskingLevel4View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MultitaskingLevel4Presenter {

    private var canSwipe = false
    private var isPassRoundConsumed = false
    /**
     * The head is the item being asked; its first value is the direction code and its second the
     * image id.
     */
    private val memorizeDeques = ArrayDeque<RPairDouble<Int, Int>>()
    /**
     * Label of the player's last swipe, kept for the failure text.
     */
    private var lastSwipeText: String = ""

    override fun generateGame() {
        // Right after a pass round, the remaining deque is kept rather than regenerated and
        // reshuffled.
        if (isPassRoundConsumed) {
            isPassRoundConsumed = false
            return
        }
        canSwipe = false
        super.generateGame()
        val list = memoryLevelGenerator.generate(round).shuffled()
        memorizeDeques.clear()
        memorizeDeques.addAll(list)
    }

    override fun updateViewGeneratedGame() {
        // Requires a non-empty deque, because peekFirst returns null on an empty one.
        view.updateImage(memorizeDeques.peekFirst().second)
        view.setAskTitle(memoryLevelGenerator.getText())
    }

    override fun getFailedText(): String {
        // The head is still the failed item, since failures never poll it, so the expected text
        // matches what was asked.
        return view.getFailedText(
            lastSwipeText,
            memoryLevelGenerator.getSwipeText(memorizeDeques.peekFirst().first)
        )
    }

    private fun onCorrect() {
        round++
        memorizeDeques.poll()
        // Ends on whichever comes first: with totalRounds 3, reaching round 4 ends the level even
        // if items remain, and an empty deque ends it sooner.
        if (round > totalRounds || memorizeDeques.isEmpty()) {
            onGameCorrect()
        } else {
            view.updateImage(memorizeDeques.peekFirst().second)
            updateRoundText()
        }
    }

    override fun onSwipedToLeft() {
        if (!canSwipe || isGameOver) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Cleared before judging, so repeat swipes are ignored until onImageAnimatedSuccess
        // re-enables them.
        canSwipe = false
        val firstEluement = memorizeDeques.peekFirst().first
        // Recorded before judging, so getFailedText can name this swipe.
        lastSwipeText = memoryLevelGenerator.getSwipedLeftText()
        if (memoryLevelGenerator.isSwipeLeft(firstEluement)) {
            onCorrect()
        } else {
            onGameFailed()
        }
    }

    /**
     * Same flow as onSwipedToLeft, judged by isSwipeUp.
     */
    override fun onSwipedToUp() {
        if (!canSwipe || isGameOver) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()

        canSwipe = false
        val firstEluement = memorizeDeques.peekFirst().first
        lastSwipeText = memoryLevelGenerator.getSwipedUpText()
        if (memoryLevelGenerator.isSwipeUp(firstEluement)) {
            onCorrect()
        } else {
            onGameFailed()
        }
    }

    /**
     * Same flow as onSwipedToLeft, judged by isSwipeRight.
     */
    override fun onSwipedToRight() {
        if (!canSwipe || isGameOver) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()

        canSwipe = false
        val firstEluement = memorizeDeques.peekFirst().first
        lastSwipeText = memoryLevelGenerator.getSwipedRightText()
        if (memoryLevelGenerator.isSwipeRight(firstEluement)) {
            onCorrect()
        } else {
            onGameFailed()
        }
    }

    /**
     * Same flow as onSwipedToLeft, judged by isSwipeBottom.
     */
    override fun onSwipedToBottom() {
        if (!canSwipe || isGameOver) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()

        canSwipe = false
        val firstEluement = memorizeDeques.peekFirst().first
        lastSwipeText = memoryLevelGenerator.getSwipedDownText()
        if (memoryLevelGenerator.isSwipeBottom(firstEluement)) {
            onCorrect()
        } else {
            onGameFailed()
        }
    }

    override fun onImageAnimatedSuccess() {
        canSwipe = true
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before the base call, so the next generateGame keeps this deque instead of
        // reshuffling it.
        isPassRoundConsumed = true
        super.onHintPassRoundSuccessConsumed()
        // Drops the head and checks for the end just as onCorrect does, but does not increment
        // round here.
        memorizeDeques.poll()
        if (round > totalRounds || memorizeDeques.isEmpty()) {
            onGameCorrect()
        } else {
            view.updateImage(memorizeDeques.peekFirst().second)
            updateRoundText()
        }
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.animateFromLeftToRigh()
        // The head is not polled, so the same item is asked again, and swipes open without waiting
        // for the image animation.
        canSwipe = true
    }

    override fun getTotalRounds(): Int {
        return memoryLevelGenerator.getCount()
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

}
