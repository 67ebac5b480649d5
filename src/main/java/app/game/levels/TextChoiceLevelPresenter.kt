package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext
import input.ClickThrottle
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import core.model.StringKeyEntry
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import usecase.LevelUsecaseFactory
import app.presenter.ScreenView
import java.util.concurrent.TimeUnit

/**
 * Presents levels where the player picks one text among several choices. Each question comes from
 * baseGenerator, keyed by levelNumber.
 */
class TextChoiceLevelPresenter(
    levelsUsecaseFactory: LevelUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val baseGenerator: QuestionSource) : AbstractLevelPresenter<TextChoiceLevelView>(executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory), LevelContract {

    var level: StringKeyEntry? = null
    override fun getLevelType(): Int = 1

    override fun loadLevel() {
        super.loadLevel()
        // level is set only here. showLevel, submitAnswer and showAnswer read it with !!, so
        // loadLevel must run before any of them.
        level = baseGenerator.getQuestion(levelNumber)
    }

    override fun refreshGenerator() {
        super.refreshGenerator()
        baseGenerator.reset()
    }

    override fun attach(boundView: ScreenView) {
        super.attach(boundView)
        requireView().initViews()
        boundInfo = requireView().getBoundInfo()
    }

    override fun isAnswerable(): Boolean = requireView().isInputEnabled() && super.isAnswerable()

    override fun onResume() {
        super.onResume()
        // Reloads only when resuming mid-game past level 1, when the view asks for it, and when no
        // dialog or task is pending, so an open dialog never sees its question swapped.
        if (!isPaused && isLoaded && levelNumber > 1 && requireView().needsReload() && pendingDialogs == 0 && pendingTasks == 0) {
            loadLevel()
            showLevel()
        }
        // The countdown restarts on every resume that has no pending dialog or task.
        if (!isPaused && pendingDialogs == 0 && pendingTasks == 0)
            startCountdown(requireView().getCountdownSeconds())
    }

    override fun showLevel() {
        requireView().showTitle(level!!.title)
        requireView().setChoices(level!!.choisesTexts.toList())
        requireView().showImage(level!!.level)

        requireView().refreshLevelViews()
        startCountdown(requireView().getCountdownSeconds())
    }

    override fun submitAnswer(answerTag: String) {

        if (!isPlaying()) {
            return
        }

        // Ignores taps that come too quickly after the previous one
        if (!ClickThrottle.isClickAllowed(500L) ||
            answerTag.isEmpty())
            return

        // The timer and answer input stop before the answer is judged, so one tap yields exactly
        // one verdict.
        stopTimer()
        disableAnswers()
        // Judging is exact string equality with winningText, so case or spacing differences count
        // as wrong.
        if (answerTag != level!!.winningText) {
            onWrongAnswer()
            requireView().showCorrectAnswer(level!!.winningText)
            requireView().showImage(level!!.order)
            requireView().showWrongAnswer(answerTag)
        } else {
            onCorrectAnswer()
        }
    }

    fun startCountdown(duration: Long) {
        // A zero duration means the level runs without a countdown
        if (duration == 0L) {
            requireView().hideCountdown()
            return
        }

        requireView().showCountdown()

        disposables.f()
        // The duration is in seconds and is narrowed to Int for the view's display.
        setCountdown(duration.toInt())
        disposables.d(
                G6.a_2.m(duration, TimeUnit.SECONDS, d7.i_2.a)
                        .i(this::onTimeUp, { this.onTimerError() })
        )
    }

    override fun showAnswer() {
        super.showAnswer()
        requireView().highlightAnswer(level!!.winningText)
    }

    override fun getStepCount(): Int = requireView().getStepCount()

    override fun hasMoreLevels(): Boolean = baseGenerator.hasMoreLevels()

}
