/*
 * Runs a level where an image is shown and the player must pick which of three switches goes with
 * it. Each round's data is a Triple from pairProvider, loaded in prepareInBackground for
 * levelNumber and read by onLevelPrepared, the hint and every choice handler. Showing the image
 * starts a one-second timer: showWrongFeedback is called at once and showCorrectFeedback when the
 * timer ends. Resuming restarts the timer only while no hint has been used. A right pick calls
 * onCorrectAnswer, and a wrong one shakes that switch and goes through advanceRound.
 */
package app.game.grid

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TimedPairLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val pairProvider: CardSource,
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory,
) {

    /**
     * first is the image shown on prepare, second is the image shown by advanceRound, and third is
     * the number (1 to 3) of the right switch. The Triple stays (0, 0, 0) until
     * prepareInBackground runs, so a choice made before then matches no switch.
     */
    private var currentPair = Triple(0, 0, 0)
    /**
     * The one pending timer; each scheduleTimeout call with a non-zero delay disposes it and
     * stores the new one.
     */
    private var timeoutSubscription: Disposable? = null
    private val delaySeconds = 1L

    val selectionMode: Int get() = 1

    override fun prepareInBackground() {
        super.prepareInBackground()
        // pairProvider decides which Triple a given levelNumber gets.
        currentPair = pairProvider.getItem(levelNumber)
    }

    /**
     * The value is read from the view on every access and is also returned as the number of
     * rounds.
     */
    val typeCount: Int
        get() = (view as AttentionToDetailsView).getVariant()
    override fun roundsCount(): Int = typeCount

    override fun resetState() {
        super.resetState()
        // pairProvider is reshuffled after every base state reset.
        pairProvider.shuffle()
    }

    override fun onLevelPrepared() {
        (view as AttentionToDetailsView).setImage(currentPair.first)
        // The switches stay locked for delaySeconds after the image is shown.
        scheduleTimeout(delaySeconds)
    }

    override fun useHint() {
        super.useHint()
        // A hint disables one of the two wrong switches, picked at random, which leaves the right
        // switch and one wrong one; e.g. third 2 disables switch 1 or switch 3. A third outside 1
        // to 3 disables nothing.
        when (currentPair.third) {
            1 -> {
                if (random.nextBoolean()) {
                    (view as AttentionToDetailsView).disableSwitch2()
                } else {
                    (view as AttentionToDetailsView).disableSwitch3()
                }
            }

            2 -> {
                if (random.nextBoolean()) {
                    (view as AttentionToDetailsView).disableSwitch1()
                } else {
                    (view as AttentionToDetailsView).disableSwitch3()
                }
            }

            3 -> {
                if (random.nextBoolean()) {
                    (view as AttentionToDetailsView).disableSwitch1()
                } else {
                    (view as AttentionToDetailsView).disableSwitch2()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer is restarted on resume only for an unfinished level where hintCount and
        // totalHintCount are both 0.
        if (!isFinished && hintCount == 0 && totalHintCount == 0) {
            scheduleTimeout(delaySeconds)
        }
    }

    fun scheduleTimeout(delaySeconds: Long) {
        // A zero delay returns before showWrongFeedback, so neither feedback call happens.
        if (delaySeconds == 0L) {
            return
        }
        (view as AttentionToDetailsView).showWrongFeedback()
        // Disposing the old timer first keeps a single one pending, so an earlier timer cannot
        // call showCorrectFeedback after a newer one starts; anything dispose throws is printed
        // and ignored. The new timer counts on the computation scheduler, and its callbacks run on
        // executionContext's post-execution scheduler.
        try {
            timeoutSubscription?.let { it.dispose() }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The delay is in seconds. The switches are freed when it completes, and also when it
        // fails, so they are never left locked.
        timeoutSubscription = Completable
            .timer(delaySeconds, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(executionContext.getPostExecutionScheduler())
            .subscribe({ (view as AttentionToDetailsView).showCorrectFeedback() }, { (view as AttentionToDetailsView).showCorrectFeedback() })
    }

    /**
     * This is the wrong-answer path. It does the same coin and profile observation as a right
     * answer, then runs onRoundEndInternal, shows the second image and pulses the right switch.
     * Any third other than 1 or 2 pulses switch 3.
     */
    fun advanceRound() {
        observeCoins()
        observeProfile()
        onRoundEndInternal()
        (view as AttentionToDetailsView).setImage(currentPair.second)
        when (currentPair.third) {
            1 -> (view as AttentionToDetailsView).pulseSwitch1()
            2 -> (view as AttentionToDetailsView).pulseSwitch2()
            else -> (view as AttentionToDetailsView).pulseSwitch3()
        }
    }

    fun onChoiceOneSelected() {
        // isActive gates the handler first. The 500 ms ClickThrottle argument, longer than the
        // grid levels use, then drops fast repeat presses.
        if (!isActive()) {
            return
        }
        if (!ClickThrottle.isAllowed(500L)) {
            return
        }
        // Example: with third 2, pressing switch 1 shakes it and calls advanceRound; only a third
        // of 1 reaches onCorrectAnswer here.
        if (currentPair.third != 1) {
            (view as AttentionToDetailsView).shakeSwitch1()
            advanceRound()
            return
        }
        observeCoins()
        observeProfile()
        onCorrectAnswer()
    }

    fun onChoiceTwoSelected() {
        if (!isActive()) {
            return
        }
        if (!ClickThrottle.isAllowed(500L)) {
            return
        }
        // Same flow as onChoiceOneSelected, for switch 2.
        if (currentPair.third != 2) {
            (view as AttentionToDetailsView).shakeSwitch2()
            advanceRound()
            return
        }
        observeCoins()
        observeProfile()
        onCorrectAnswer()
    }

    fun onChoiceThreeSelected() {
        if (!isActive()) {
            return
        }
        if (!ClickThrottle.isAllowed(500L)) {
            return
        }
        // Same flow for switch 3; only a third of 3 counts as right.
        if (currentPair.third != 3) {
            (view as AttentionToDetailsView).shakeSwitch3()
            advanceRound()
            return
        }
        observeCoins()
        observeProfile()
        onCorrectAnswer()
    }
}
