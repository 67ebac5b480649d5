package app.game.grid

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import java.util.concurrent.TimeUnit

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
     * first is shown at the start of a round, second after the delay, and third (1 to 3) names the
     * correct choice.
     */
    private var currentPair = IntTriple()
    private var timeoutSubscription: P6.d_2? = null
    private val delaySeconds = 1L

    override val selectionMode: Int get() = 1

    override fun onLevelChanged() {
        super.onLevelChanged()
        currentPair = pairProvider.pairFor(levelNumber)
    }

    override val typeCount: Int
        get() = (view as AttentionToDetailsView).score

    override fun releaseResources() {
        super.releaseResources()
        // The pair provider is released after the base class has released its own resources.
        pairProvider.release()
    }

    override fun showGrid() {
        (view as AttentionToDetailsView).showValue(currentPair.first)
        // The first value stays on screen for delaySeconds, then advanceRound shows the second
        // value and the choices.
        scheduleTimeout(delaySeconds)
    }

    override fun showPendingItem() {
        super.showPendingItem()
        // Each correct choice maps to a pair of feedback kinds, and one of the two is picked at
        // random. Any other value of third shows no feedback.
        when (currentPair.third) {
            1 -> {
                if (random.nextBoolean()) {
                    (view as AttentionToDetailsView).showNegativeFeedback()
                } else {
                    (view as AttentionToDetailsView).showNeutralFeedback()
                }
            }

            2 -> {
                if (random.nextBoolean()) {
                    (view as AttentionToDetailsView).showPositiveFeedback()
                } else {
                    (view as AttentionToDetailsView).showNeutralFeedback()
                }
            }

            3 -> {
                if (random.nextBoolean()) {
                    (view as AttentionToDetailsView).showPositiveFeedback()
                } else {
                    (view as AttentionToDetailsView).showNegativeFeedback()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts on resume only when nothing is pending or waiting.
        if (!isPaused && pendingCount == 0 && waitingCount == 0) {
            scheduleTimeout(delaySeconds)
        }
    }

    fun scheduleTimeout(delaySeconds: Long) {
        // A zero delay schedules nothing and keeps the previous subscription.
        if (delaySeconds == 0L) {
            return
        }
        (view as AttentionToDetailsView).resetFeedback()
        // Exceptions from handling the previous subscription are printed and ignored, so a new
        // timer is still scheduled.
        try {
            timeoutSubscription?.let { M6.b_2.a(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The delay is in seconds. When it completes, advanceRound runs, and failures go to
        // handleTimerFailure.
        timeoutSubscription = G6.a_2
            .m(delaySeconds, TimeUnit.SECONDS, d7.i_2.a)
            .i({ advanceRound() }, { handleTimerFailure(it) })
    }

    fun advanceRound() {
        clearSelections()
        disableInput()
        resetLevel()
        (view as AttentionToDetailsView).showValue(currentPair.second)
        // Any third value other than 1 or 2 falls through to the third choice.
        when (currentPair.third) {
            1 -> (view as AttentionToDetailsView).showFirstChoice()
            2 -> (view as AttentionToDetailsView).showSecondChoice()
            else -> (view as AttentionToDetailsView).showThirdChoice()
        }
    }

    fun onChoiceOneSelected() {
        if (!canInteract()) {
            return
        }
        if (!ClickThrottle.isAllowed(500L)) {
            return
        }
        // A wrong choice is marked and starts another round without ending the level. Only the
        // choice equal to third finishes the level.
        if (currentPair.third != 1) {
            (view as AttentionToDetailsView).markChoiceOne()
            advanceRound()
            return
        }
        clearSelections()
        disableInput()
        finishLevel()
    }

    fun onChoiceTwoSelected() {
        if (!canInteract()) {
            return
        }
        if (!ClickThrottle.isAllowed(500L)) {
            return
        }
        if (currentPair.third != 2) {
            (view as AttentionToDetailsView).markChoiceTwo()
            advanceRound()
            return
        }
        clearSelections()
        disableInput()
        finishLevel()
    }

    fun onChoiceThreeSelected() {
        if (!canInteract()) {
            return
        }
        if (!ClickThrottle.isAllowed(500L)) {
            return
        }
        if (currentPair.third != 3) {
            (view as AttentionToDetailsView).markChoiceThree()
            advanceRound()
            return
        }
        clearSelections()
        disableInput()
        finishLevel()
    }
}
