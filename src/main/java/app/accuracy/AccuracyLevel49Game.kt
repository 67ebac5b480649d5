/*
 * Runs a timed stop-the-bar round. prepareInBackground sets a target range and a tick interval
 * from the level number. onLevelPrepared shows that range in the question, resets the bar,
 * shuffles booleans and schedules startMoving after 2500 ms. startMoving then pushes a new bar
 * value on each tick: inside the range when the current booleans slot is true, outside it when
 * false. count and booleans are shared between these steps, and subscription holds the running
 * ticker, which is disposed before each restart and in onDestroy.
 */
package app.accuracy

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import app.ui.util.StringResources
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel49Fragment
import java.util.concurrent.TimeUnit

/**
 * AccuracyLevel49Game — business logic for Accuracy Level 49.
 *
 * Each level sets a value range shown in the question and a delay.
 * Updating the views resets the progress, shuffles the boolean list and
 * starts a delayed task on the post-execution scheduler.
 */
class AccuracyLevel49Game(
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    schedulerProvider, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    /**
     * Must be assigned before onLevelPrepared, which shuffles it. Its size sets how many slots a
     * cycle has, and each true entry is a tick where the bar lands inside the range.
     */
    lateinit var booleans: MutableList<Boolean>
    var minValue: Int = 0
    var maxValue: Int = 0
    /**
     * Tick counter. It is reset to 0 each round, set to 1 just before the ticker starts, and
     * advanced only on playable ticks.
     */
    private var count: Int = 0
    var delayMillis: Long = 0L
    /**
     * Kept apart from disposables so startMoving can replace the ticker and onDestroy can stop it.
     */
    var subscription: Disposable? = null

    fun getLevelType(): Int = 0
    fun getLineCount(): Int = 0
    fun getDifficulty(): Int = 5

    /**
     * Later levels narrow or shift the range and shorten the tick. Any level above 6, or below 1,
     * falls to the last branch (55..65, 1300 ms).
     */
    override fun prepareInBackground() {
        when {
            levelNumber == 1 -> { minValue = 30; maxValue = 60; delayMillis = 2000 }
            levelNumber == 2 -> { minValue = 60; maxValue = 80; delayMillis = 1900 }
            levelNumber == 3 -> { minValue = 20; maxValue = 40; delayMillis = 1800 }
            levelNumber == 4 -> { minValue = 50; maxValue = 60; delayMillis = 1600 }
            levelNumber == 5 -> { minValue = 25; maxValue = 45; delayMillis = 1500 }
            levelNumber == 6 -> { minValue = 55; maxValue = 75; delayMillis = 1400 }
            else            -> { minValue = 55; maxValue = 65; delayMillis = 1300 }
        }
    }

    override fun onLevelPrepared() {
        (view as AccuracyLevel49Fragment).animateAskTitle(
            StringResources.getString(
                R.string.accuracy_question_49,
                arrayOf(minValue.toString(), maxValue.toString())
            )
        )

        (view as AccuracyLevel49Fragment).setProgressWithUpdate(0)
        // Reshuffled every round so the in-range ticks come in a new order.
        booleans.shuffle()
        count = 0
        // Stops a ticker left over from the previous round before the 2500 ms wait starts.
        subscription?.dispose()
        (view as AccuracyLevel49Fragment).setProgressWithUpdate(0)

        // Start the sequence after 2500 ms
        val disposable = Completable.fromAction { }
            .delay(2500L, TimeUnit.MILLISECONDS)
            .observeOn(executionContext.getPostExecutionScheduler())
            .subscribeOn(executionContext.getPostExecutionScheduler())
            .subscribe({ count++; startMoving() }, { })
        // The delayed start is tracked in disposables, while the ticker it launches lives in
        // subscription. Its success handler bumps count to 1, so the first tick reads slot 1.
        disposables.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The interval is not part of disposables, so it is stopped here after the parent cleanup.
        subscription?.dispose()
    }

    /**
     * The bar moves (as the net AccuracyLevel49PresenterImpl's loop does): every delayMillis it
     * shows a new value, inside minValue..maxValue on the slot booleans marks true, else at least
     * 10 below or above the range. The fragment's tap stops it through subscription.
     */
    private fun startMoving() {
        // Disposing first keeps at most one interval running, even if startMoving is called again.
        subscription?.dispose()
        subscription = Observable.interval(delayMillis, TimeUnit.MILLISECONDS, executionContext.getPostExecutionScheduler())
            .subscribe {
                // Ticks that arrive while the level is not playable show nothing and leave count
                // unchanged, so the slot sequence resumes where it stopped.
                if (isPlayable()) {
                    // Slots wrap around booleans: with size 4 and count 5, the slot is 1.
                    val slot = count % booleans.size
                    // Level 1 example (30..60): a true slot gives randomInRange(31, 59). A false
                    // even slot gives randomInRange(1, 20) and a false odd slot gives
                    // randomInRange(70, 98), so outside values fall low or high by slot parity.
                    val value = if (booleans[slot]) randomInRange(minValue + 1, maxValue - 1)
                    else if (slot % 2 == 0) randomInRange(1, minValue - 10) else randomInRange(maxValue + 10, 98)
                    (view as AccuracyLevel49Fragment).setProgressWithUpdate(value)
                    count++
                }
            }
    }
}
