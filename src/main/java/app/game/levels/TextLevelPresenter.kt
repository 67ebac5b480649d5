/*
 * Runs a text quiz level in two phases per round: first a start prompt with the cards hidden,
 * then, after start(), the question label, answer choices and a countdown from the view. Answers
 * arrive through onAnswerSubmitted as card text and are compared with the entry's tag. A correct
 * answer sets readyToStart so the next prepareRound fetches a new entry from baseGenerator.
 * readyToStart and choicesShown together decide what a tap does, and the countdown is held in the
 * inherited disposables, cleared on every rescheduling and on restart.
 */
package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.View
import app.game.base2.AbstractLevelPresenter
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.level.ui.QuizCardsFragment
import io.reactivex.Completable
import io.reactivex.functions.Action
import app.tasks2.TaskInvoker
import core.model.StringKeyEntry
import app.presenter.ScreenView
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

/**
 * Presenter for a text-answer quiz level. Each round has two phases: a start prompt while
 * readyToStart is true, then the choices once start clears it.
 */
class TextLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val baseGenerator: QuestionSource
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
), TextAnswerListener {
    /**
     * Replaced only when prepareRound runs with readyToStart set, so a redraw outside the prompt
     * phase keeps the same question; later code dereferences it with !!.
     */
    var currentLevel: StringKeyEntry? = null

    /**
     * True while the start prompt shows. start clears it; a correct answer, retry, reset and
     * restart set it back so the next round starts at the prompt.
     */
    var readyToStart = true
    /**
     * Set by showQuestion once the choices are drawn and cleared when prepareRound draws a new
     * question; a tap is judged only while it is true.
     */
    var choicesShown = false

    override fun isTapToStart(): Boolean {
        return true
    }

    val viewType: Int
        get() = 1

    override var isReady: Boolean
        get() {
            view as QuizCardsView
            return super.isReady
        }
        set(value) { super.isReady = value }

    fun isLocalized(): Boolean {
        return baseGenerator.isLocalized()
    }

    override fun prepareRound() {
        // When readyToStart is false, the current question and round stay as they are and only
        // showQuestion runs again.
        if (readyToStart) {
            choicesShown = false
            super.prepareRound()
            currentLevel = baseGenerator.getQuestion(levelNumber)
        }
        showQuestion()
    }

    override fun onAnswerSubmitted(text: String) {
        if (isActive()) {
            // The throttle check runs before taps are locked, so a rejected tap or empty text leaves the
            // game running. Taps within 600 ms of the last allowed one are dropped.
            if (!ClickThrottle.isClickAllowed(600L) || text.length == 0) return
            isReady = false
            stopTimer()
            // A tap during the prompt phase is not an answer: it only cancels the view's pending
            // animations, leaving input locked.
            if (readyToStart) {
                (view as BaseLevelFragment<*>).cancelPendingAnimations()
            } else if (choicesShown) {
                // Wrong answers keep readyToStart false, so the same question stays and the
                // entry's level image is shown again.
                if (text != currentLevel!!.tag) {
                    onWrongAnswer()
                    (view as QuizCardsView).pulseCardsWithText(currentLevel!!.tag)
                    (view as QuizCardsView).shakeCardsWithText(text)
                    (view as QuizCardsView).setQuizzImage(currentLevel!!.level)
                } else {
                    // Set before onCorrectAnswer so that a following prepareRound generates a fresh
                    // question.
                    readyToStart = true
                    onCorrectAnswer()
                }
            }
        }
    }

    override fun resetState() {
        super.resetState()
        readyToStart = true
        (view as BaseLevelFragment<*>).onLevelReset()
        baseGenerator.reset()
    }

    fun scheduleTimeout(interval: Long) {
        if (interval == 0L) return

        (view as QuizCardsView).onInflatedDelayed()
        // Clearing the inherited disposables before adding drops an earlier countdown, so repeated
        // calls from showQuestion and onResume leave one timer; both completion and error invoke
        // TaskInvoker kind 12.
        val disposables = this.disposables
        disposables.clear()
        disposables.add(
            Completable.timer(interval, TimeUnit.SECONDS)
                .subscribe(
                    Action { TaskInvoker(this, 12).invoke(null) },
                    TaskInvoker(this, 12)
                )
        )
    }

    override fun onResume() {
        super.onResume()
        if (!isFinished && isReady && levelNumber > 1) {
            view as QuizCardsView
        }

        // Reschedule only when no hint was used this round or level.
        if (!isFinished && hintCount == 0 && totalHintCount == 0) scheduleTimeout((view as QuizCardsView).getAnimationDelay())
    }

    public override fun onRetry() {
        // Set before super.onRetry runs, so any prepareRound it triggers sees the prompt phase and
        // draws a fresh question.
        readyToStart = true

        super.onRetry()
    }

    override fun restart() {
        super.restart()
        (view as QuizCardsView).resetCardViews()
        readyToStart = true
        // Zeroing the throttle's last click time lets the first tap after a restart pass the 600
        // ms check at once.
        ClickThrottle.lastClickTime = 0L
        disposables.clear()
    }

    override fun start() {
        super.start()
        // super.start() always runs, but only the first call in the prompt phase switches to the
        // choices; later calls return early.
        if (!readyToStart) return
        readyToStart = false
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
        showQuestion()
    }

    override fun attach(boundView: ScreenView) {
        super.attach(boundView)
        (view as QuizCardsView).initCardViews()
    }

    /**
     * In the prompt phase an idle level asks the view for a delayed start after 8000 ms; once
     * choices show, pending animations are cancelled instead.
     */
    fun onIdle() {
        if (readyToStart) {
            (view as BaseLevelFragment<*>).scheduleDelayedStart(8000L)
        } else {
            (view as BaseLevelFragment<*>).cancelPendingAnimations()
        }
    }

    fun showQuestion() {
        if (readyToStart) {
            // Prompt phase: every card is hidden and only the entry's level image and the prompt
            // text show.
            val coloredFragment = view as QuizCardsFragment
            val itemList = coloredFragment.cardViewList
            for (item in itemList) {
                item.visibility = View.INVISIBLE
            }
            // string resource shown while waiting for the first touch
            coloredFragment.animateAskText(2131820637)
            (view as QuizCardsView).setQuizzImage(currentLevel!!.level)
            (view as QuizCardsView).resetCardViews()
        } else {
            (view as BaseLevelFragment<*>).cancelPendingAnimations()
            frgView.animateAskTitle(currentLevel!!.label)
            (view as QuizCardsView).showAnswers(currentLevel!!.args.toList())
            (view as QuizCardsView).setQuizzImage(0)
            (view as QuizCardsView).resetCardViews()
            scheduleTimeout((view as QuizCardsView).getAnimationDelay())
            // Set after the countdown is scheduled; from here on, onAnswerSubmitted judges taps
            // against the tag.
            choicesShown = true
        }
    }

    override fun useHint() {
        super.useHint()
        (view as QuizCardsView).hideWrongAnswers(currentLevel!!.tag)
    }

    override fun roundsCount(): Int {
        return (view as QuizCardsView).getAnswerCount()
    }
}
