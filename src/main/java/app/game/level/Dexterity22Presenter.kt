package app.game.level

import app.game.base2.AbstractLevelPresenter
import app.tasks2.TaskInvoker
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel22Fragment
import java.util.concurrent.TimeUnit

/**
 * Presenter of level 322 (DexterityLevel22Fragment): a ball bounces over a column of number rows
 * and the player stops it inside the highlighted row. Each round picks the row and the ball's
 * speed, waits, then starts the ball (TaskInvoker kind 17); the fragment judges the tap.
 * Same steps as its sibling DexterityLevel2Presenter.
 */
class Dexterity22Presenter(
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory
) {

    /** Index of the highlighted row this round; the fragment compares the stopped ball with it. */
    var targetCount = 0
    val targetIndex: Int
        get() = targetCount
    /** Duration in ms of one leg of the ball's bounce. */
    var stepDelay = 2300L
    /** True once the ball has been started this round. */
    var timerActive = false
    /** Cleared by the fragment after the one tap a round judges. */
    var touchEnabled = false
    /** The fragment's pending hit action. */
    var disposable: Disposable? = null
    private var startSubscription: Disposable? = null

    val levelStarted: Boolean
        get() = timerActive
    val levelFinished: Boolean
        get() = isFinished

    override fun roundsCount(): Int {
        return 4
    }

    override fun maxWrong(): Int {
        return 0
    }

    override fun prepareRound() {
        super.prepareRound()
        val fragment = view as DexterityLevel22Fragment
        targetCount = nextRandom(fragment.layoutWithNumbers.childCount)
        // The ball gets faster each round.
        stepDelay = when (level) {
            1 -> 2300L
            2 -> 1700L
            3 -> 1400L
            else -> 1200L
        }
        touchEnabled = true
        startRound()
    }

    override fun startRound() {
        val fragment = view as DexterityLevel22Fragment
        fragment.animateAskText(3)
        fragment.resetBall()
        // Only round 1 shows a 3 s countdown before the ball starts.
        val delay = if (level == 1) 3000L else 10L
        if (level == 1) {
            fragment.showTimerSeconds(3)
        }
        timerActive = false
        startSubscription?.dispose()
        startSubscription = Completable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(executionContext.getPostExecutionScheduler())
            .observeOn(executionContext.getPostExecutionScheduler())
            .subscribe(Action { TaskInvoker(this, 17).invoke(null) }, TaskInvoker(this, 17))
    }

    fun stopAnimations() {
        (view as BaseLevelFragment<*>).clearAnimations()
    }

    fun onLevelFailed() {
        touchEnabled = false
        onRoundEndInternal()
    }

    override fun onPause() {
        super.onPause()
        startSubscription?.dispose()
        if (!isPaused) {
            (view as DexterityLevel22Fragment).resetBall()
        }
    }

    override fun onResume() {
        super.onResume()
        // The ball restarts only when not paused and ready.
        if (!isPaused && isReady) {
            TaskInvoker(this, 17).invoke(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        startSubscription?.dispose()
        disposable?.dispose()
    }
}
