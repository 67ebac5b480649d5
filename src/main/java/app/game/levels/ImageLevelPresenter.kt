/*
 * Drives an image quiz level in which each round takes a ChoiceItem from baseGenerator for the
 * current level number. It shows the item's title, choice images and picture, and arms a countdown
 * whose length the view supplies; when it ends, TaskInvoker kind 13 is invoked with this
 * presenter. A tapped image is judged by id against correctImage, with wrong picks shaking the
 * chosen card and pulsing the right one. The single timer lives in pendingTimer, which is replaced
 * on each scheduling and disposed on destroy.
 */
package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.rx.disposables.DisposableUtils
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import app.level.ui.ImageViewsStateRunnable
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import app.tasks2.TaskInvoker
import app.presenter.ScreenView
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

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
    /**
     * Set by prepareRound; showQuestion, useHint and onImageSelected dereference it with !!, so
     * they need a round to have been prepared first.
     */
    var currentLevel: ChoiceItem? = null
    var pendingTimer: Disposable? = null

    val viewType: Int
        get() = 1

    override fun prepareRound() {
        super.prepareRound()

        currentLevel = baseGenerator.generate(levelNumber)
        showQuestion()
    }

    override fun resetState() {
        super.resetState()

        baseGenerator.reset()
    }

    override fun roundsCount(): Int {
        return (view as QuizzLevelView).cardCount
    }

    override fun onDestroy() {
        super.onDestroy()
        val timer = pendingTimer
        if (timer != null) DisposableUtils.dispose(timer)
    }

    fun showQuestion() {
        frgView.animateAskTitle(currentLevel!!.title)
        (view as QuizzLevelView).showImages(currentLevel!!.choisesImages.toMutableList())
        (view as QuizzLevelView).setQuizzImage(currentLevel!!.image)
        (view as QuizzLevelView).resetInflatedView()
        scheduleTimeout((view as QuizzLevelView).getDelay())
    }

    fun scheduleTimeout(interval: Long) {
        // An interval of 0 from the view means no countdown, and the image state runnable is not
        // posted either.
        if (interval == 0L) return

        val fragment = view as BaseQuizzImagesLevelFragment
        // Posted to the inflated view's message queue rather than run now; inflatedView must be
        // non-null here.
        fragment.inflatedView!!.post(ImageViewsStateRunnable(fragment, 2))

        // Disposing the previous timer first keeps at most one countdown alive, so a resume during
        // a running countdown restarts it from the full interval.
        val timer = pendingTimer
        if (timer != null) {
            DisposableUtils.dispose(timer)
        }

        // Both completion and error route to the same TaskInvoker kind 13 with this presenter, so
        // a failed timer is handled like an expired one.
        pendingTimer =
            Completable.timer(interval, TimeUnit.SECONDS)
                .subscribe(
                    Action { TaskInvoker(this, 13).invoke(null) },
                    TaskInvoker(this, 13)
                )
    }

    override fun onResume() {
        super.onResume()
        // A finished level gets no new countdown; otherwise resuming re-arms the full delay.
        if (!isFinished) scheduleTimeout((view as QuizzLevelView).getDelay())
    }

    override fun attach(boundView: ScreenView) {
        super.attach(boundView)
        (view as QuizzLevelView).bindCardViews()
    }

    override fun useHint() {
        super.useHint()
        (view as QuizzLevelView).hideWrongCards(currentLevel!!.correctImage)
    }

    fun onImageSelected(levelId: Int) {
        if (isActive()) {
            // Taps within 350 ms of the last allowed one are dropped, and so is id 0. Both checks
            // run before taps are locked.
            if (!ClickThrottle.isClickAllowed(350L) || levelId == 0) return
            // Input is locked and the timer stopped before judging, so the choice is evaluated
            // only once.
            isReady = false
            stopTimer()
            // The choice is judged by its id against the item's correctImage.
            if (levelId != currentLevel!!.correctImage) {
                // A miss the level allows leaves the question open: input was taken away before judging.
                isReady = true
                onWrongAnswer()
                (view as QuizzLevelView).pulseCardsByImage(currentLevel!!.correctImage)
                (view as QuizzLevelView).setQuizzImage(currentLevel!!.imageAfterWrong)
                (view as QuizzLevelView).shakeCardsByImage(levelId)
            } else {
                onCorrectAnswer()
            }
        }
    }
}
