/*
 * Runs a timed three-choice quiz level: roundStateFactory builds the round (question text, three
 * choices, correct choice), and onLevelPrepared binds those choices to the day, month and year
 * cards of the TimeUnitFragment view. The round is normally built in prepareInBackground;
 * onLevelPrepared builds one itself if none exists yet. A pick reaches onChoiceSelected, which
 * throttles it, stops the animations and timer, and compares the picked value with the label of
 * the correct choice. A wrong pick also shakes the picked card and pulses the correct one, and
 * both animations loop until they are stopped.
 */
package app.game.level2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import throttle.ClickThrottle
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.business.application.repository.media.MediaRepository
import app.quiz.ChoiceClickListener
import app.quiz.TimeUnitFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class ChoiceLevelPresenter(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, val roundStateFactory: RoundStateFactory) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    // first: question text, second: the three choices (icon, label, answer), third: the correct choice
    var currentRound: IntTriple<String, List<IntTriple<Int, String, String>>, IntTriple<Int, String, String>>? = null

    /**
     * Always reports the level as timed.
     */
    fun isTimed(): Boolean {
        return true
    }

    /**
     * Fixed at 3 and never changes.
     */
    val rewardCount: Int
        get() {
            return 3
        }

    val penaltyCount: Int
        get() {
            return 1
        }

    // The round is played against the level's clock; each answer moves the progress by stepSize.
    var hasTimer = false
    var stepSize = 0

    /**
     * The field initializer first sets hasTimer to false; this block then sets it to true.
     */
    init {
        hasTimer = true
    }

    override fun start() {
        super.start()
    }

    /**
     * Builds the whole round off the UI thread so that onLevelPrepared only has to bind it to the
     * views.
     */
    override fun prepareInBackground() {
        currentRound = roundStateFactory.create()
    }

    override fun roundsCount(): Int {
        val fragment = view as BaseLevelFragment<*>
        // Daily play has two rounds and normal play has three.
        return if (fragment.isDaily) 2 else 3
    }

    /**
     * Requires the view to be both a BaseLevelFragment and a TimeUnitFragment, because it is cast
     * to both types.
     */
    override fun onLevelPrepared() {
        // Covers the case where prepareInBackground has not filled currentRound, so the !!
        // accesses below always find a round.
        if (currentRound == null) {
            currentRound = roundStateFactory.create()
        }

        val fragment = view as BaseLevelFragment<*>
        fragment.animateAskTitle(currentRound?.first!!)

        val answers = currentRound!!.second
        val choiceView = view as TimeUnitFragment

        // Choices map to cards by position (index 0 is day, 1 is month, 2 is year), so the
        // factory's list must have at least three entries or the indexing throws.
        val dayDrawable = answers[0].first
        choiceView.iconDay?.setImageResource(dayDrawable)
        choiceView.labelDay?.text = answers[0].second
        choiceView.dayAnswer?.text = answers[0].third
        // The listener gets the card's own choice triple and its index.
        choiceView.cardDay?.setOnClickListener(ChoiceClickListener(choiceView, answers[0], 0))

        val monthDrawable = answers[1].first
        choiceView.iconMonth?.setImageResource(monthDrawable)
        choiceView.labelMonth?.text = answers[1].second
        choiceView.monthAnswer?.text = answers[1].third
        choiceView.cardMonth?.setOnClickListener(ChoiceClickListener(choiceView, answers[1], 1))

        val yearDrawable = answers[2].first
        choiceView.iconYear?.setImageResource(yearDrawable)
        choiceView.labelYear?.text = answers[2].second
        choiceView.yearAnswer?.text = answers[2].third
        choiceView.cardYear?.setOnClickListener(ChoiceClickListener(choiceView, answers[2], 2))
        // The answer texts are hidden until something reveals them again.
        choiceView.hideAnswers()
    }

    public override fun onPause() {
        // The infinite shake and pulse loops started in onChoiceSelected must be stopped here, or
        // they keep running while the level is paused.
        super.onPause()
        (view as TimeUnitFragment).stopChoiceAnimations()
    }

    // The level screen's busy flag and its animations, under the names this presenter uses.
    private val isBusy: Boolean
        get() = screen().isBusy

    private fun clearAnimations() {
        screen().clearAnimations()
    }

    /**
     * value is compared with the second element (the label) of the correct choice, not with its
     * answer text.
     */
    fun onChoiceSelected(value: String) {
        // Ignores taps that come too soon after the previous one (the 200 ms throttle) and taps
        // made while the screen is busy, so one answer is never scored twice.
        if (!ClickThrottle.isClickAllowed(200L) || isBusy) return
        clearAnimations()
        // The timer is stopped before scoring, so the clock cannot run out on a round that has
        // already been answered.
        stopTimer()

        val correctAnswer = currentRound?.third?.second

        if (correctAnswer == value) {
            onCorrectAnswer()
        } else {
            onWrongAnswer()

            // Shake the wrongly selected choice
            val choiceView = view as TimeUnitFragment
            // Stops any earlier loops before new ones start, so they do not stack.
            choiceView.stopChoiceAnimations()
            // Finds the picked card by comparing label texts; if neither the day nor the month
            // label matches, the year card is used.
            if (choiceView.labelDay?.text == value) {
                choiceView.animateInfiniteShake(choiceView.iconDay!!, 0L)
                choiceView.animateInfiniteShake(choiceView.labelDay!!, 0L)
                choiceView.animateInfiniteShake(choiceView.dayAnswer!!, 0L)
            } else if (choiceView.labelMonth?.text == value) {
                choiceView.animateInfiniteShake(choiceView.iconMonth!!, 0L)
                choiceView.animateInfiniteShake(choiceView.labelMonth!!, 0L)
                choiceView.animateInfiniteShake(choiceView.monthAnswer!!, 0L)
            } else {
                choiceView.animateInfiniteShake(choiceView.iconYear!!, 0L)
                choiceView.animateInfiniteShake(choiceView.labelYear!!, 0L)
                choiceView.animateInfiniteShake(choiceView.yearAnswer!!, 0L)
            }

            // Pulse the correct choice
            val expectedAnswer = currentRound?.third?.second!!
            val correctView = view as TimeUnitFragment
            // Finds the correct card by its label in the same way, again falling back to the year
            // card.
            if (correctView.labelDay?.text == expectedAnswer) {
                correctView.animateInfiniteMiniPulse(correctView.iconDay!!, 0L)
                correctView.animateInfiniteMiniPulse(correctView.labelDay!!, 0L)
                correctView.animateInfiniteMiniPulse(correctView.dayAnswer!!, 0L)
            } else if (correctView.labelMonth?.text == expectedAnswer) {
                correctView.animateInfiniteMiniPulse(correctView.iconMonth!!, 0L)
                correctView.animateInfiniteMiniPulse(correctView.labelMonth!!, 0L)
                correctView.animateInfiniteMiniPulse(correctView.monthAnswer!!, 0L)
            } else {
                correctView.animateInfiniteMiniPulse(correctView.iconYear!!, 0L)
                correctView.animateInfiniteMiniPulse(correctView.labelYear!!, 0L)
                correctView.animateInfiniteMiniPulse(correctView.yearAnswer!!, 0L)
            }
        }
    }
}
