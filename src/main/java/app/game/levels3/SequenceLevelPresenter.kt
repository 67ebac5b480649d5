/*
 * Runs a timed sequence level in which items from a generated list are revealed one at a time and
 * the player answers with taps. prepareRound fills the boxes with the generator's images and
 * starts a 4-second timer that reveals the next item. onResume starts that timer again while the
 * level is still running. handleTap maps a tap's mode and position either to a reveal slot on the
 * view or to a wrong answer. onGarageAnimationEnded then compares the item's correctImage with the
 * given itemId and raises level on a match. currentIndex counts reveals, while level counts
 * correct answers.
 */
package app.game.levels3

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item as TimedItem
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel8Generator as ScheduleSource
import io.reactivex.functions.Action
import app.tasks2.TaskInvoker
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import java.util.concurrent.TimeUnit
import android.os.Handler
import android.os.Looper

class SequenceLevelPresenter(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val usecase: ScheduleSource
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory,levelsUsecaseFactory, localUserProfileFactory) {

    /**
     * Null until prepareInBackground runs; every later !! on it depends on that order.
     */
    private var sequence: List<TimedItem>? = null
    /**
     * Separate from the base isFinished: only onContinue sets it and prepareInBackground clears
     * it, and while it is true scheduleNextStep does nothing.
     */
    private var finished = false
    /**
     * Position of the next item for showNextRound; it restarts at 1 on each preparation, so the
     * first reveal uses sequence[1].
     */
    private var currentIndex = 1

    override fun maxWrong(): Int {
        return 0
    }

    fun getHintsCount(): Int {
        return 0
    }

    /**
     * Always 10, whatever the base level counter used elsewhere in this class holds.
     */
    @JvmName("levelOfSequence") // the base property's getter has this JVM signature
    fun getLevel(): Int {
        return 10
    }

    fun isTimeMode(): Boolean {
        return false
    }

    fun hasVolumeButtons(): Boolean {
        return true
    }

    override fun prepareInBackground() {
        currentIndex = 1
        sequence = usecase.generate()

        finished = false
    }

    /**
     * Running view animations are cancelled before the base handles the wrong answer.
     */
    override fun onWrongAnswer() {
        (view as LevelView).cancelAnimations()
        super.onWrongAnswer()
    }

    override fun roundsCount(): Int {
        return 20//max images count to show
    }

    override fun start() {
        super.start()
        (view as LevelView).cancelAnimations()
        (view as LevelView).showTitle()
    }

    /**
     * Box numbers are 1-based: image i from the generator goes into box i + 1.
     */
    override fun prepareRound() {
        super.prepareRound()
        (view as LevelView).clearImages()
        (usecase.images).forEachIndexed { indexDouble, value ->
            (view as LevelView).setBoxImage(indexDouble + 1, value.toInt())
        }
        // Each round starts one delayed step, which reveals one item when it fires.
        scheduleNextStep()
    }

    override fun onResume() {
        super.onResume()
        // The timer starts again only if the base reports the level ready and not finished, and
        // onContinue hasn't set finished.
        if (!isFinished && isReady && !finished) {
            scheduleNextStep()
        }
    }

    fun handleTap(
            position: Int,
            x: Int,
            y: Int,
            timeMillis: Long,
            mode: Int
    ) {
        // Once the level is finished, taps are dropped before any mapping.
        if (isFinished) return
        // Mode 1 accepts only positions 2 and 3, mapped to slots 7 and 8. Mode 2 rejects position
        // 3 and maps any other to position + 1, e.g. 1 to 2. Mode 3 maps every position to
        // position + 3, e.g. 2 to 5. Any other mode is wrong.
        when (mode) {
            1 -> when (position) {
                2 -> (view as LevelView).scheduleReveal(7, x, y, timeMillis)
                3 -> (view as LevelView).scheduleReveal(8, x, y, timeMillis)
                else -> {
                    onWrongAnswer()
                    (view as LevelView).pulseDirection(position)
                }
            }

            2 -> {
                if (position == 3) {
                    onWrongAnswer()
                    (view as LevelView).pulseDirection(position)
                } else {
                    (view as LevelView).scheduleReveal(position + 1, x, y, timeMillis)
                }

            }

            3 -> (view as LevelView).scheduleReveal((position + 3), x, y, timeMillis)

            else ->{
                onWrongAnswer()
                (view as LevelView).pulseDirection(position)
            }
        }


        // Position 1 also reveals the next item unless the level has finished; this includes a
        // mode 1 tap at position 1 that was just counted wrong.
        if (position == 1 && !isFinished) {
            showNextRound()
        }
    }

    fun onGarageAnimationEnded(
            position: Int,
            nonSortedArrayIndex: Int,
            itemId: Int
    ) {
        // Animations that end after the level has finished are not scored.
        if (isFinished) return
        println("Android onAnimationEndedOnGarage: $currentIndex, $level")
        // A mismatch returns before updateProgress, so level is left unchanged.
        if (sequence!![nonSortedArrayIndex].correctImage == itemId) level++
        else {
            (view as LevelView).pulseDirection(position)
            onWrongAnswer()
            return
        }
        // Only reached on a match, so progress is updated once for each correct item.
        updateProgress()
        // Completion is checked against currentIndex (reveals), not level: at currentIndex 20,
        // completeLevel runs only when isLastRound() is true and nothing fades; below 20, the
        // matched item's view fades out.
        if (currentIndex >= roundsCount()) {
            if (isLastRound()) completeLevel()
        } else {
            (view as LevelView).fadeOutView(nonSortedArrayIndex)
        }
    }

    /**
     * The scheduler posts to the main looper, so showNextRound runs on the UI thread, and errors
     * go to TaskInvoker(this, 18).
     */
    private fun scheduleNextStep() {
        if (finished) return

        // Schedules the next step after 4 seconds. The subscription is kept in disposables.
        val subscription = Completable.timer(4L, TimeUnit.SECONDS, Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
                .subscribe(
                    Action { showNextRound() },
                    TaskInvoker(this, 18),
                )
        disposables.add(subscription)
    }

    private fun showNextRound() {
        // Reveals stop at roundsCount: from currentIndex 19, item 19 is shown and the index
        // becomes 20, after which calls do nothing; the sequence therefore needs at least 20
        // items.
        if (currentIndex < roundsCount()) {
            (view as LevelView).scheduleReveal(1, currentIndex, sequence!![currentIndex].image, sequence!![currentIndex].duration)
            currentIndex++
        }
    }

    override fun onContinue() {
        // Setting finished first stops scheduleNextStep and onResume from queuing further steps.
        // Playback then resumes from level.
        finished = true
        stopTimer()
        // Reveals continue from the count of correct answers; e.g. with level 7, item 7 is
        // revealed next.
        currentIndex = level
        (view as LevelView).onStartLevel()
        showNextRound()
    }

}
