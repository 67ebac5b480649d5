/*
 * Runs a five-round memory level over number texts. During study the player sees every text of the
 * round but one. In the answer phase the full, reshuffled set is shown, and only the left-out text
 * counts as correct. isFreshRound marks study; it is set back to true on round start, reset, next
 * and a correct pick, and cleared by the first onMiniTimerEnd, which a touch release during study
 * can call early. prepareRound builds a new set only during study and otherwise just reshuffles
 * it, so correctText stays the same across both phases.
 */
package app.game.levels2

import throttle.ClickThrottle
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.memory.levels.Level17AnimationTask
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel17GeneratorImpl as TextRoundProvider
import app.palette.LevelTouchListener
import app.ui.dispatch.RunnableTask
import app.ui.util.StringResources
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel17Fragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import java.util.ArrayList

/**
 * Presenter for the memory level shown by MemoryLevel17Fragment.
 */
class WordMemoryLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val roundHelper: TextRoundProvider
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory
) {

    /**
     * The whole set of the round, correctText included; shown in the answer phase.
     */
    private val shuffledTexts = ArrayList<String>()
    /**
     * Every text of the set except correctText; shown during study.
     */
    private val optionTexts = ArrayList<String>()
    /**
     * The text left out of the study list, taken as the first element after the final shuffle.
     */
    private var correctText: String = ""
    /**
     * True during study; while it holds, taps in onAnswerSelected only pause the timer.
     */
    private var isFreshRound = true

    override fun roundsCount(): Int = 5
    // A wrong pick locks the answers (isReady = false) and the level's title names the right card:
    // the pick ends the round (the base would wait for a second pick that can never come).
    override fun maxWrong() = 1

    override fun prepareRound() {
        // Answer phase: same set and same correctText, only a new order; the base's prepareRound
        // is not called.
        if (!isFreshRound) {
            shuffledTexts.shuffle()
            return
        }

        super.prepareRound()

        shuffledTexts.clear()
        // Number ranges per level; every level above 4 steps by 5 from 500 to 900.
        val validLevels = when (levelNumber) {
            1 -> 1..20
            2 -> 21..40
            3 -> 150..199
            4 -> 500..599
            else -> 500..900 step 5
        }
        // Set sizes; each is below its range size, e.g. 16 of 20 for level 1, 46 of 50 for level
        // 3, 76 of the 81 values of 500..900 step 5.
        val count = when (levelNumber) {
            1, 2 -> 16
            3 -> 46
            4 -> 96
            else -> 76
        }
        // Shuffling before take makes the chosen subset random; for level 1, 16 of "1".."20" are
        // kept, one becomes correctText and 15 go to optionTexts.
        shuffledTexts.addAll(validLevels.map {
            it.toString()
        }.shuffled().take(count))
        shuffledTexts.shuffle()
        correctText = shuffledTexts[0]
        optionTexts.clear()
        shuffledTexts.forEachIndexed { index, s ->
            if (index > 0) {
                optionTexts.add(s)
            }
        }
    }

    override fun title(): String {
        return StringResources.getString(2131820833, correctText)
    }

    /**
     * Dropped unless the level is playable and ClickThrottle allows the 1200 ms interval.
     */
    fun onAnswerSelected(text: String) {
        if (!isPlayable()) return
        if (!ClickThrottle.isAllowed(1200L)) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        if (isFreshRound) {
            (view as BaseLevelFragment<*>).rTimer.pause()
            return
        }

        if (text == correctText) {
            // isReady false makes onTouchReleased return early; isFreshRound true makes the next
            // prepareRound build a new set.
            isReady = false
            isFreshRound = true
            onCorrectAnswer()
        } else {
            isReady = false
            onWrongAnswer()
            // Both the picked text and correctText get an animation task; post queues each on the
            // view's message queue, so they run after this method returns.
            val fragment = view as MemoryLevel17Fragment
            fragment.recyclerView.post(Level17AnimationTask(fragment, text, 0))
            val correctFragment = view as MemoryLevel17Fragment
            correctFragment.recyclerView.post(Level17AnimationTask(correctFragment, correctText, 1))
        }
    }

    override fun onNext() {
        isFreshRound = true
        super.onNext()
    }

    override fun resetState() {
        super.resetState()
        isFreshRound = true
        (view as BaseLevelFragment<*>).resetTimer()
    }

    /**
     * In the answer phase this only zeroes the throttle's last click time; during study the first
     * call starts the answer phase with the out animation.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!isFreshRound) {
            ClickThrottle.lastClickTime = 0L
            return
        }
        isFreshRound = false
        (view as BaseLevelFragment<*>).startLayoutAnimateToOut()
    }

    override fun onRoundStartInternal() {
        isFreshRound = true
        super.onRoundStartInternal()
    }

    /**
     * A release during study, with no pending animation, busy state or locked answers, ends study
     * early through onMiniTimerEnd and then pauses the timer; in the answer phase it only plays
     * feedback.
     */
    fun onTouchReleased() {
        if (isPaused) return
        if (!ClickThrottle.isAllowed(1200L)) return
        if ((view as BaseLevelFragment<*>).isAnimationPending) return
        if ((view as BaseLevelFragment<*>).isBusy) return
        if (!isReady) return

        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        if (isFreshRound) {
            onMiniTimerEnd()
            (view as BaseLevelFragment<*>).rTimer.pause()
        }
    }

    /**
     * The answer phase pauses the timer instead of starting a countdown.
     */
    override fun onLevelShown() {
        super.onLevelShown()

        if (isFreshRound) {
            // Countdown for the memorization phase (8 seconds)
            (view as BaseLevelFragment<*>).scheduleDelayedStart(8000L)
        } else {
            (view as BaseLevelFragment<*>).rTimer.pause()
        }
    }

    /**
     * Study shows optionTexts with a touch listener on the list; the answer phase removes the
     * listener, pauses the timer and shows the full shuffledTexts.
     */
    override fun onLevelPrepared() {
        if (isFreshRound) {
            val fragment = view as MemoryLevel17Fragment
            fragment.animateAskTitle(StringResources.getString(2131821335))
            fragment.recyclerView.setOnTouchListener(LevelTouchListener(fragment, 9))
            (view as MemoryLevel17Fragment).setItems(optionTexts)
        } else {
            val fragment = view as MemoryLevel17Fragment
            fragment.animateAskTitle(StringResources.getString(2131821336))
            fragment.recyclerView.setOnTouchListener(null)
            (view as BaseLevelFragment<*>).rTimer.pause()
            (view as MemoryLevel17Fragment).setItems(shuffledTexts)
        }
        // The throttle is reset after either layout.
        ClickThrottle.reset()
    }

    /**
     * After the base's retry, a task carrying optionTexts, the study list, is posted to the list
     * view.
     */
    override fun onRetry() {
        super.onRetry()
        val fragment = view as MemoryLevel17Fragment
        fragment.recyclerView.post(RunnableTask(29, fragment, optionTexts))
    }
}
