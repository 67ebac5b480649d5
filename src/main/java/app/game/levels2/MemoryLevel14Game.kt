/*
 * Runs a memorize-then-reorder level: shuffled numeric labels are shown in a fixed order, then
 * shown again reshuffled for the player to put back. The inputEnabled flag carries the phase
 * through every callback. While it is true, prepareRound and onLevelPrepared build and show the
 * sequence. onMiniTimerEnd sets it false and starts the answer phase, and a correct onPlayerInput
 * sets it back before onCorrectAnswer.
 */
package app.game.levels2

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel14GeneratorImpl as SequenceSource
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel14Fragment

class MemoryLevel14Game(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val sequenceSource: SequenceSource
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
), LevelPresenter {

    /**
     * True while memorizing and false while answering; only onMiniTimerEnd sets it false, and
     * onRetry, onNext and a correct answer set it true again.
     */
    var inputEnabled = true
    val colorSequence: ArrayList<String> = ArrayList()

    val roundLimit: Int
        get() = 10

    val mistakeLimit: Int
        get() = 3

    override fun onRetry() {
        super.onRetry()
        inputEnabled = true
        (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun onNext() {
        // Set before the base call, so anything that call runs already sees the memorize phase.
        inputEnabled = true
        super.onNext()
    }

    override fun prepareRound() {
        // Skipped in the answer phase, so the memorized sequence stays in colorSequence unchanged
        // until the player answers.
        if (inputEnabled) {
            super.prepareRound()
            colorSequence.clear()
            // Values are distinct draws from a range: level 1 takes 17 of the 21 values 100..120,
            // level 4 takes 97 of 100, and other levels take 20 of the 25 values 7500, 7600, ...,
            // 9900.
            val sequence = when (level) {
                1 -> (100..120).toList().shuffled().take(17)
                2 -> (1100..1120).toList().shuffled().take(16)
                3 -> (2150..2199).toList().shuffled().take(46)
                4 -> (3500..3599).toList().shuffled().take(97)
                else -> (7500..9900 step 100).toList().shuffled().take(20)
            }
            colorSequence.addAll(sequence.map { it.toString() })
        }
    }

    /**
     * A tap in the memorize phase ends it early: it pauses the round timer and calls
     * onMiniTimerEnd as if the memorize time had run out.
     */
    fun onTouchReleased() {
        if (!isPlayable()) return
        if (!ClickThrottle.canClick(1500L)) return

        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        if (inputEnabled) {
            (requireView() as BaseLevelFragment<*>).rTimer.pause()
            onMiniTimerEnd()
        }
    }

    override fun onLevelPrepared() {
        // In the memorize phase the list consumes every touch and stops its parent from
        // intercepting it, and the adapter and drag callback are disabled, so the correct order
        // cannot be moved. The else branch undoes each of these and shows a copy from
        // matchesSequence, which differs from the correct order in at least one position.
        if (inputEnabled) {
            val fragment = requireView() as MemoryLevel14Fragment
            fragment.animateAskTitle(StringResources.getString(2131821327))
            fragment.recyclerView.setOnTouchListener { _, _ ->
                fragment.recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                true
            }

            (requireView() as MemoryLevel14Fragment).adapter.enabled = false
            (requireView() as MemoryLevel14Fragment).touchCallback?.enabled = false
            (requireView() as MemoryLevel14Fragment).setItems(colorSequence)

        } else {
            (requireView() as BaseLevelFragment<*>).rTimer.pause()
            (requireView() as MemoryLevel14Fragment).animateAskTitle(StringResources.getString(2131821326))
            (requireView() as MemoryLevel14Fragment).recyclerView.setOnTouchListener(null)
            (requireView() as MemoryLevel14Fragment).adapter.enabled = true
            (requireView() as MemoryLevel14Fragment).touchCallback?.enabled = true
            (requireView() as MemoryLevel14Fragment).setItems(colorSequence.matchesSequence())
        }
        ClickThrottle.markClicked()
    }

    override fun useHint() {
        super.useHint()

        // colors is colorSequence itself, not a copy; the posted block puts the correct order back
        // into the adapter, replacing whatever arrangement the player has made.
        val colors = colorSequence
        (requireView() as MemoryLevel14Fragment).let {
            it.recyclerView.post({
                val adapter = it.adapter
                adapter.items.clear(); adapter.items.addAll(colors); adapter.notifyDataSetChanged()
            })
        }
    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (inputEnabled) {
            (requireView() as BaseLevelFragment<*>).scheduleDelayedStart(7500L)
        } else {
            (requireView() as BaseLevelFragment<*>).rTimer.pause()
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // The base handling always runs, but the switch to the answer phase happens only once.
        if (inputEnabled == false) return

            inputEnabled = false
            (requireView() as BaseLevelFragment<*>).startLayoutAnimateToOut()
    }

    fun onPlayerInput(list: ArrayList<String>) {
        if (list.isEmpty()) return
        if (inputEnabled) return
        if (isFinished) return

        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // Each item of list must equal the item at the same index of colorSequence; for example,
        // with colorSequence ["105", "112", "101"], the list ["105", "101", "112"] fails at index
        // 1.
        val isValidInput = list.withIndex().all { (index, string) ->
            string == colorSequence[index]
        }
        if (!isValidInput) {
            return
        }

        // Reset before onCorrectAnswer, so a prepareRound that follows builds a new sequence.
        inputEnabled = true
        onCorrectAnswer()
    }

    override fun roundsCount(): Int {
        return 2
    }
}

// Shuffles until at least one position differs from the original order.
fun MutableList<String>.matchesSequence(): List<String> {
    // shuffled returns a new list and leaves the receiver as it was, so the two can be compared
    // position by position; if every position matches, the shuffle is retried. For example, ["a",
    // "b", "c"] shuffled into the same order is retried, while ["b", "a", "c"] is returned even
    // though "c" stays in place.
    val mutableList = shuffled()
    val hasStartBeenChanged = this.withIndex().all {
        it.value == mutableList[it.index]
    }
    if (hasStartBeenChanged) {
        return matchesSequence()
    }
    return mutableList
}
