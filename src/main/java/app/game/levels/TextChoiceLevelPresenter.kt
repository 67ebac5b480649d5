package app.game.levels

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import core.model.StringKeyEntry
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelUsecaseFactory
import app.tasks2.TaskInvoker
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
    val baseGenerator: QuestionSource) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory), LevelContract {

    var question: StringKeyEntry? = null
    var boundInfo = 0
    fun getLevelType(): Int = 1

    override fun prepareRound() {
        super.prepareRound()
        // question is set here (and on a resumed reload). showLevel, submitAnswer and useHint read it with !!, so
        // prepareRound must run before any of them.
        question = baseGenerator.getQuestion(levelNumber)
        showLevel()
    }

    override fun resetState() {
        super.resetState()
        baseGenerator.reset()
    }

    override fun attach(boundView: ScreenView) {
        super.attach(boundView)
        (requireView() as TextLevelView).initCardViews()
        boundInfo = (requireView() as TextLevelView).extraSeconds
    }

    override fun canUseHint(): Boolean = (requireView() as TextLevelView).isHintEnabled && super.canUseHint()

    override fun onResume() {
        super.onResume()
        // Reloads only when resuming mid-game past level 1, when the view asks for it, and when no
        // hint was used this round or level, so a hinted question is never swapped.
        if (!isPaused && isReady && levelNumber > 1 && (requireView() as TextLevelView).isSinglePlayerMode && hintCount == 0 && totalHintCount == 0) {
            question = baseGenerator.getQuestion(levelNumber)
            showLevel()
        }
        // The countdown restarts on every resume with no hint used this round or level.
        if (!isPaused && hintCount == 0 && totalHintCount == 0)
            startCountdown((requireView() as TextLevelView).startDelay)
    }

    fun showLevel() {
        (requireView() as TextLevelView).showTitle(question!!.label)
        (requireView() as TextLevelView).setCardTexts(question!!.args.toList())
        (requireView() as TextLevelView).setHeaderImage(question!!.level)

        (requireView() as TextLevelView).scheduleRevealAnimation()
        startCountdown((requireView() as TextLevelView).startDelay)
    }

    override fun submitAnswer(answerTag: String) {

        if (!isActive()) {
            return
        }

        // Ignores taps that come too quickly after the previous one
        if (!ClickThrottle.isClickAllowed(500L) ||
            answerTag.isEmpty())
            return

        // The timer and answer input stop before the answer is judged, so one tap yields exactly
        // one verdict.
        stopTimer()
        (requireView() as TextLevelView).scheduleRevealAnimation()
        // Judging is exact string equality with the winning text (tag), so case or spacing differences count
        // as wrong.
        if (answerTag != question!!.tag) {
            onWrongAnswer()
            (requireView() as TextLevelView).pulseMatchingCards(question!!.tag)
            (requireView() as TextLevelView).setHeaderImage(question!!.order)
            (requireView() as TextLevelView).shakeMatchingCards(answerTag)
        } else {
            onCorrectAnswer()
        }
    }

    fun startCountdown(duration: Long) {
        // A zero duration means the level runs without a countdown
        if (duration == 0L) {
            (requireView() as TextLevelView).scheduleStart()
            return
        }

        (requireView() as TextLevelView).scheduleRevealAnimation()

        disposables.clear()
        // The duration is in seconds and is narrowed to Int for the view's display.
        disableHelpHintFor(duration.toInt())
        disposables.add(
                Completable.timer(duration, TimeUnit.SECONDS, Schedulers.computation())
                        .subscribe({ (requireView() as TextLevelView).scheduleStart() }, TaskInvoker(this, 14))
        )
    }

    override fun useHint() {
        super.useHint()
        (requireView() as TextLevelView).hideWrongCards(question!!.tag)
    }

    override fun roundsCount(): Int = (requireView() as TextLevelView).spanCount

    override fun hasMoreLevels(): Boolean = baseGenerator.isLocalized()

}
