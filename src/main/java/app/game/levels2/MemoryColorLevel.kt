/*
 * Runs a two-phase memory level: the player first studies a list of number strings, then reorders
 * the same items back into that order. The memorizing flag picks the phase in prepareRound,
 * onLevelPrepared and onLevelShown. onMiniTimerEnd, which a touch release can trigger early, flips
 * the flag to false and starts the out-animation. A correct answer, onNext or resetState sets it
 * back to true. The colors list is filled only while memorizing, so the answer phase checks
 * against the order that was shown.
 */
package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.memory.levels.DispatchRunnable
import app.palette.LevelTouchListener
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.MemoryLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.MemoryLevel4GeneratorImpl as ColorProvider

class MemoryColorLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val colorProvider: ColorProvider
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory,
    levelsUsecaseFactory, localUserProfileFactory
), LevelPresenter {


    /**
     * Starts true, so the first prepareRound builds a new list. It is false only from the end of
     * the study phase until a correct answer, onNext or resetState.
     */
    private var memorizing = true
    /**
     * Holds the order to memorize. It is passed to setValues and the hint, and onInputSequence
     * compares against it.
     */
    private val colors = arrayListOf<String>()

    override fun roundsCount() = 2
    fun getMaxRounds() = 10
    fun getPenalty() = 3

    /**
     * The study phase locks the list by disabling the adapter and swipe and setting the touch
     * listener. The answer phase unlocks it, pauses rTimer and shows a shuffled copy whose order
     * is never the study order.
     */
    override fun onLevelPrepared() {
        if (memorizing) {
            val fragment = view as MemoryLevel4Fragment
            fragment.animateAskTitle(StringResources.getString(R.string.memorize_the_order))
            fragment.recyclerView.setOnTouchListener(LevelTouchListener(fragment, 14))
            fragment.adapter.enabled = false
            fragment.swipeCallback.enabled = false
            fragment.setValues(colors)
        } else {
            (view as BaseLevelFragment<*>).rTimer.pause()
            val fragment = view as MemoryLevel4Fragment
            fragment.animateAskTitle(StringResources.getString(R.string.restore_the_order))
            fragment.recyclerView.setOnTouchListener(null)
            fragment.adapter.enabled = true
            fragment.swipeCallback.enabled = true
            // reshuffleUntilChanged returns a new list, so colors keeps the memorized order for
            // onInputSequence.
            fragment.setValues(reshuffleUntilChanged(colors))
        }
        ClickThrottle.reset()
    }

    fun onInputSequence(list: java.util.ArrayList<String>) {
        mediaRepository.vibrateClick(); mediaRepository.playClickMusic()
        if (list.isNotEmpty() && !memorizing && !isFinished) {
            // Each entry must equal colors at the same index. On the first mismatch the method
            // returns without calling onWrongAnswer, so the player can keep reordering.
            list.forEachIndexed { i, item -> if (item != colors[i]) return }
            // memorizing goes back to true before onCorrectAnswer, so the next prepareRound builds
            // a fresh list.
            memorizing = true; onCorrectAnswer()
        }
    }

    override fun onNext() { memorizing = true; super.onNext() }
    override fun useHint() {
        super.useHint()
        val fragment = view as MemoryLevel4Fragment
        fragment.recyclerView.post(DispatchRunnable(6, fragment, colors))
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Only the first call after a study phase flips the flag. Later calls run just the base
        // logic.
        if (!memorizing) return
        memorizing = false
        (view as BaseLevelFragment<*>).startLayoutAnimateToOut()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (memorizing) (view as BaseLevelFragment<*>).scheduleDelayedStart(6000L)
        else (view as BaseLevelFragment<*>).rTimer.pause()
    }

    override fun resetState() { super.resetState(); memorizing = true; (view as BaseLevelFragment<*>).cancelPendingAnimations() }

    fun onTouchReleased() {
        if (!isPlayable()) return
        // A 1000 ms throttle guards the end of the memorize phase.
        if (!ClickThrottle.isAllowed(1000)) return
        mediaRepository.vibrateClick(); mediaRepository.playClickMusic()
        // Releasing a touch during the study phase ends it early: rTimer pauses and onMiniTimerEnd
        // moves on to the answer phase.
        if (memorizing) { (view as BaseLevelFragment<*>).rTimer.pause(); onMiniTimerEnd() }
    }

    override fun prepareRound() {
        // In the answer phase the round is not rebuilt, which leaves colors unchanged.
        if (!memorizing) return
        super.prepareRound()
        colors.clear()
        // Each level draws distinct numbers from a range. For example, level 1 takes 16 of the 20
        // values 1..20, and level 3 takes 47 of the 50 values 150..199. Any level above 4 takes
        // 397 of the 401 values 500..900.
        val dataSet = when (levelNumber) {
            1 -> {
                val numbers = ArrayList<String>()
                for (number in 1..20) numbers.add(number.toString())
                numbers.shuffled().take(16)
            }
            2 -> {
                val numbers = ArrayList<String>()
                for (number in 100..120) numbers.add(number.toString())
                numbers.shuffled().take(17)
            }
            3 -> {
                val numbers = ArrayList<String>()
                for (number in 150..199) numbers.add(number.toString())
                numbers.shuffled().take(47)
            }
            4 -> {
                val numbers = ArrayList<String>()
                for (number in 500..599) numbers.add(number.toString())
                numbers.shuffled().take(97)
            }
            else -> {
                val numbers = ArrayList<String>()
                for (number in 500..900) numbers.add(number.toString())
                numbers.shuffled().take(397)
            }
        }
        colors.addAll(dataSet)
    }

    companion object {
        // Shuffles again until the order differs from the given one.
        @JvmStatic
        fun reshuffleUntilChanged(list: java.util.ArrayList<String>) : List<String> {
            // If every position matches, as when [a, b] shuffles back to [a, b], the method calls
            // itself again. A result of [b, a] would be returned.
            val reshuffled = list.shuffled()
            return if (list.withIndex().all { (i, item) -> reshuffled[i] == item })
                reshuffleUntilChanged(list) else reshuffled
        }
    }
}
