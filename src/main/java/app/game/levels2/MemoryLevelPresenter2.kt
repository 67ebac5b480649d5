/*
 * Runs a single-round memory level in which cards are animated one at a time and the player then
 * answers how many times one chosen card appeared. prepareInBackground takes (card, count) pairs
 * from choiceProvider for the level and stores the asked pair in currentCard. It fills
 * pendingCards and initialCards with the same shuffled expansion of those pairs. flipNextCard
 * shows the first card and showNextCard each following one; when the queue runs dry, canFlip turns
 * false, so onLevelPrepared shows the target image and answer pad and onCardTapped checks the
 * count. useHint replays initialCards from the start under a new round number.
 */
package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel12Generator as ChoiceProvider
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.ArrayDeque
import java.util.Collections

class MemoryLevelPresenter2 (
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val choiceProvider: ChoiceProvider
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /**
     * Cards still to animate; initialCards keeps the full order for useHint.
     */
    val pendingCards = ArrayDeque<Int>()
    val initialCards = ArrayDeque<Int>()
    /**
     * first is the card id passed to showTargetImage, second is the count the answer must equal.
     */
    var currentCard = IntPair<Int, Int>()

    override fun roundsCount() = 1

    override fun prepareInBackground() {
        // With canFlip false after the whole sequence was shown, a repeated preparation keeps the
        // current cards and question.
        if(!canFlip) return
        super.prepareInBackground()
        // An element is indexed from the list here, so it is assumed to be non-empty.
        val list = choiceProvider.generate(levelNumber)
        currentCard = list[randomInRange(0, list.size - 1)]

        // Each pair becomes that many copies of its id, e.g. (7,2),(9,1) gives 7,7,9 before
        // shuffling; pairs with a count of 0 or less add nothing.
        val ids = ArrayList<Int>()
        for (entry in list) {
            if (entry.second!! > 0) {
                var i = 0
                while (i < entry.second!!) {
                    ids.add(entry.first!!)
                    i++
                }
            }
        }

        // Both deques get the same order, so a hint replays exactly what was first shown.
        Collections.shuffle(ids)
        pendingCards.clear()
        pendingCards.addAll(ids)
        initialCards.clear()
        initialCards.addAll(ids)
        (view as MemoryLevelView).setRound(++roundNumber)
    }

    /**
     * The wording comes from the view; the !! requires the asked pair to carry a count.
     */
    override fun title(): String {
        return (view as MemoryLevelView).getCountQuestion(currentCard.second!!)
    }

    fun getMode(): Int {
        return 1
    }

    /**
     * The answer pad is hidden before the base class handles the miss.
     */
    override fun onWrongAnswer() {
        (view as MemoryLevelView).hideAnswerPad()
        super.onWrongAnswer()
    }

    override fun resetState() {
        super.resetState()
        canFlip = true
    }

    /**
     * True starts animating the sequence; false means showNextCard has emptied it, so the target
     * card and the answer pad are shown.
     */
    override fun onLevelPrepared() {
        if(canFlip){
            flipNextCard()
        }else{
            (view as MemoryLevelView).showTargetImage(currentCard.first!!)
            (view as MemoryLevelView).showAnswerPad()
            (view as BaseLevelFragment<*>).enableHintButton()
        }
    }

    /**
     * Cleared only by showNextCard when the queue is empty; resetState, onRoundStartInternal and
     * useHint set it back to true.
     */
    var canFlip = true
    /**
     * Incremented for every showing of the sequence and passed to the view with each animateCard
     * call.
     */
    var roundNumber = 0



    override fun onRoundStartInternal() {
        canFlip = true
        super.onRoundStartInternal()
    }
    /**
     * Replays initialCards from the start with a new round number and restarts flipping at once.
     */
    override fun useHint() {
        super.useHint()
        pendingCards.clear()
        pendingCards.addAll(initialCards)
        (view as MemoryLevelView).setRound(++roundNumber)
        canFlip = true
        flipNextCard()
        (view as MemoryLevelView).onLevelReset()
    }

    /**
     * The first card gets flipDelayMs + 1500 = 2300 ms and each later card 800 ms.
     */
    val flipDelayMs = 800L
    fun flipNextCard() {
        // Cancels pending subscriptions and resets answer, target image and hint before the first
        // card; pendingCards must not be empty here, or the !! throws.
        disposables.clear()

        (view as MemoryLevelView).hideAnswerPad()
        (view as BaseLevelFragment<*>).disableHintButton()
        (view as BaseLevelFragment<*>).onClearAnimations()
        (view as MemoryLevelView).clearAnswer()
        (view as MemoryLevelView).hideTargetImage()
        (view as BaseLevelFragment<*>).showTimerSeconds(2)
        (view as MemoryLevelView).animateCard(
            roundNumber,
            flipDelayMs + 1500,
            pendingCards.pollFirst()!!
        )
    }

    /**
     * Each call shows one more card with flipDelayMs; the call that finds the queue empty ends the
     * showing phase instead.
     */
    fun showNextCard() {

        if (pendingCards.isEmpty()) {
            // From here, prepareInBackground keeps the cards and onLevelPrepared takes its
            // answering branch.
            canFlip = false
            (view as BaseLevelFragment<*>).startLayoutAnimateToOut()
            return
        }
        (view as MemoryLevelView).animateCard(
            roundNumber,
            flipDelayMs,
            pendingCards.pollFirst()!!
        )
    }

    fun onCardTapped(count: Int) {

        // Taps count only in the answering phase of a playable level.
        if (canFlip || !isPlayable()) return

        // A tap that ClickThrottle rejects with 100 is dropped.
        if (!ClickThrottle.canClick(100)) return
        // A null count always counts as wrong; e.g. with currentCard (id, 3), only a tap of 3
        // reaches onCorrectAnswer.
        if (currentCard.second == null || count != currentCard.second){
            onWrongAnswer()
            return
        }

        onCorrectAnswer()
    }
}
