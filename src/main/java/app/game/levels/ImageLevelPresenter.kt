package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import app.core.CallbackAdapter
import clicks.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import disposal.DisposableUtils
import app.game.config.SchedulerProvider
import flexbox.data.ChoiceItem
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.persistance.leaderboard.SuccessDispatcher
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import app.level.ui.ImageViewsStateRunnable
import reactive.DelaySource
import schedulers.AppSchedulers
import subscription.TimerSubscription
import app.tasks2.TaskInvoker
import app.presenter.ScreenView
import app.game.ui3.LevelsUseCaseFactory

/**
 * Presenter for an image-choice level. Unlike the text level, it has no start prompt, and the
 * question shows as soon as it is requested.
 */
class ImageLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val baseGenerator: ChallengeSource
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
    var currentLevel: ChoiceItem? = null
    /**
     * Holds at most one pending timeout. It is replaced by scheduleTimeout and disposed in
     * onDestroy.
     */
    var pendingTimer: TimerSubscription? = null

    override val viewType: Int
        get() = 1

    override fun loadLevel() {
        super.loadLevel()

        currentLevel = baseGenerator.generate(levelNumber)
    }

    override fun onReset() {
        super.onReset()

        baseGenerator.reset()
    }

    override fun getProgress(): Int {
        return (view as QuizzLevelView).getProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        val timer = pendingTimer
        if (timer != null) DisposableUtils.dispose(timer)
    }

    public override fun showQuestion() {
        (view as BaseLevelFragment).showTitle(currentLevel!!.title)
        (view as QuizzLevelView).setChoices(currentLevel!!.choisesImages.toList())
        (view as QuizzLevelView).setHint(currentLevel!!.level)
        (view as QuizzLevelView).updateViews()
        scheduleTimeout((view as QuizzLevelView).getAnimationDelay())
    }

    fun scheduleTimeout(interval: Long) {
        if (interval == 0L) return

        val fragment = view as BaseQuizzImagesLevelFragment
        // Posted so the image state change runs on the view's queue. inflatedView must already
        // exist here, or this throws.
        fragment.inflatedView!!.post(ImageViewsStateRunnable(fragment, 2))

        // Dispose the previous timeout first, so two timeouts never fire for one question.
        val timer = pendingTimer
        if (timer != null) {
            DisposableUtils.dispose(timer)
        }

        pendingTimer =
            DelaySource.timer(interval, TimeUnit.SECONDS, AppSchedulers.DEFAULT)
                .subscribe(
                    CallbackAdapter(this, 29),
                    SuccessDispatcher(22, TaskInvoker(this, 13))
                )
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a fresh timeout with the full animation delay.
        if (!isUiActive) scheduleTimeout((view as QuizzLevelView).getAnimationDelay())
    }

    override fun attach(boundView: ScreenView) {
        super.attach(boundView)
        (view as QuizzLevelView).initViews()
    }

    override fun showAnswer() {
        super.showAnswer()
        (view as QuizzLevelView).highlightAnswer(currentLevel!!.tag)
    }

    fun onImageSelected(levelId: Int) {
        if (isPlaying) {
            // Taps within 350 ms of the last allowed one are dropped, and so is id 0. Both checks
            // run before the game is paused.
            if (!ClickThrottle.isClickAllowed(350L) || levelId == 0) return
            pauseGame()
            stopTimer()
            // The choice is judged by its id against the level's tag.
            if (levelId != currentLevel!!.tag) {
                onError()
                (view as QuizzLevelView).showCorrectAnswer(currentLevel!!.tag)
                (view as QuizzLevelView).setHint(currentLevel!!.order)
                (view as QuizzLevelView).showWrongAnswer(levelId)
            } else {
                onComplete()
            }
        }
    }
}
