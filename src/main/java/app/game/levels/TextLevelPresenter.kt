package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.View
import app.game.base2.AbstractLevelPresenter
import app.core.CallbackAdapter
import clicks.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.config.SchedulerProvider
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.persistance.leaderboard.SuccessDispatcher
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.level.ui.QuizCardsFragment
import reactive.DelaySource
import schedulers.AppSchedulers
import app.tasks2.TaskInvoker
import core.model.StringKeyEntry
import app.presenter.ScreenView
import app.game.ui3.LevelsUseCaseFactory

/**
 * Presenter for a text-answer quiz level. Each round has two phases: a start prompt while
 * readyToStart is true, then the choices once startGame clears it.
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
    var currentLevel: StringKeyEntry? = null

    /**
     * True while the start prompt shows. startGame clears it; a correct answer, retry, reset and
     * resetGame set it back so the next round starts at the prompt.
     */
    var readyToStart = true
    /**
     * Answers are judged only after showQuestion has put the choices on screen and set this.
     */
    var choicesShown = false

    init {
        manualStart = true
        startDelay = 0
    }

    override val viewType: Int
        get() = 1

    override val isReady: Boolean
        get() {
            view as QuizCardsView
            return super.isReady
        }

    override fun isFinished(): Boolean {
        return baseGenerator.isFinished()
    }

    override fun loadLevel() {
        // A new question is generated only while waiting to start, so a round in progress keeps
        // its question.
        if (readyToStart) {
            choicesShown = false
            super.loadLevel()
            super.loadLevel()
            currentLevel = baseGenerator.generate(levelNumber)
        }
    }

    override fun onAnswerSubmitted(text: String) {
        if (isPlaying) {
            // The throttle check runs before pauseGame, so a rejected tap or empty text leaves the
            // game running. Taps within 600 ms of the last allowed one are dropped.
            if (!ClickThrottle.isClickAllowed(600L) || text.length == 0) return
            pauseGame()
            stopTimer()
            if (readyToStart) {
                (view as BaseLevelFragment).hideMessage()
            } else if (choicesShown) {
                // On a wrong answer the player sees both the correct and the chosen text, plus the
                // level hint.
                if (text != currentLevel!!.winningText) {
                    onError()
                    (view as QuizCardsFragment).showCorrectAnswer(currentLevel!!.winningText)
                    (view as QuizCardsFragment).showWrongAnswer(text)
                    (view as QuizCardsFragment).setHint(currentLevel!!.level)
                } else {
                    // Set before onComplete so that a following loadLevel generates a fresh
                    // question.
                    readyToStart = true
                    onComplete()
                }
            }
        }
    }

    override fun onReset() {
        super.onReset()
        readyToStart = true
        (view as BaseLevelFragment).resetViews()
        baseGenerator.reset()
    }

    fun scheduleTimeout(interval: Long) {
        // A zero delay schedules nothing and leaves the progress bars hidden.
        if (interval == 0L) return

        (view as QuizCardsFragment).showProgressBars()
        val disposables = this.disposables
        // Clearing drops any earlier timeout, so at most one is pending. It also drops every other
        // subscription held here.
        disposables.clear()
        disposables.add(
            DelaySource.timer(interval, TimeUnit.SECONDS, AppSchedulers.DEFAULT)
                .subscribe(
                    CallbackAdapter(this, 28),
                    SuccessDispatcher(21, TaskInvoker(this, 12))
                )
        )
    }

    override fun onResume() {
        super.onResume()
        if (!isUiActive && isGamePlaying && levelNumber > 1) {
            view as QuizCardsView
        }

        // Reschedule only when the timer never started, meaning ticks and total are both zero.
        if (!isUiActive && timerTicks == 0 && timerTotal == 0) scheduleTimeout((view as QuizCardsView).getAnimationDelay())
    }

    public override fun onRetry() {
        readyToStart = true

        super.onRetry()
    }

    public override fun resetGame() {
        stopRound()
        (view as QuizCardsFragment).updateViews()
        readyToStart = true
        // Zeroing the last click time lets the first tap after a reset pass the throttle.
        ClickThrottle.lastClickTime = 0L
        cancelTimeout()
    }

    override fun startGame() {
        super.startGame()
        // The base start always runs, but the start prompt is cleared only on the first start of a
        // round.
        if (!readyToStart) return
        readyToStart = false
        (view as BaseLevelFragment).clearStartPrompt()
    }

    override fun attach(boundView: ScreenView) {
        super.attach(boundView)
        (view as QuizCardsFragment).initViews()
    }

    override fun onIdle() {
        super.onIdle()
        if (readyToStart) {
            (view as BaseLevelFragment).showIdleHint(8000L)
        } else {
            (view as BaseLevelFragment).hideMessage()
        }
    }

    public override fun showQuestion() {
        // While waiting to start, the cards are hidden and only the prompt and hint show.
        if (readyToStart) {
            val coloredFragment = view as QuizCardsFragment
            val itemList = coloredFragment.cardViewList
            for (item in itemList) {
                item.visibility = View.INVISIBLE
            }
            // string resource shown while waiting for the first touch
            coloredFragment.showMessage(2131820637)
            (view as QuizCardsFragment).setHint(currentLevel!!.level)
            (view as QuizCardsFragment).updateViews()
        } else {
            (view as BaseLevelFragment).hideMessage()
            (view as BaseLevelFragment).showTitle(currentLevel!!.title)
            (view as QuizCardsFragment).setChoices(currentLevel!!.choisesTexts.toList())
            (view as QuizCardsFragment).setHint(0)
            (view as QuizCardsFragment).updateViews()
            scheduleTimeout((view as QuizCardsView).getAnimationDelay())
            // Set after the timeout is scheduled; from here, submitted answers are compared with
            // winningText.
            choicesShown = true
        }
    }

    override fun showAnswer() {
        super.showAnswer()
        (view as QuizCardsFragment).highlightAnswer(currentLevel!!.winningText)
    }

    override fun getProgress(): Int {
        return (view as QuizCardsView).getProgress()
    }
}
