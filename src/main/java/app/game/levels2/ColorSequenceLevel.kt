/*
 * Runs a two-phase memory level. First a list of fixed integer values is shown in random order.
 * Then the same values come back reshuffled, and the player drags them into the order that was
 * shown. The memorizing flag picks the phase in prepareInBackground, onLevelPrepared and
 * onLevelShown. A tap or the end of the mini timer clears the flag, and a full match in
 * checkUserSequence sets it again so the next round builds a new list.
 */
package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.memory.levels.DispatchRunnable
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel31GeneratorImpl as DragStateFactory
import app.palette.LevelTouchListener
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel31Fragment

class ColorSequenceLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    provideMediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    dataRepository: AnalyticsRepository,
    presenterFactory: DragStateFactory) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    dataRepository,
    provideMediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory), LevelPresenter {

    private val presenterFactory: DragStateFactory

    private var memorizing = true
    /**
     * Rebuilt only in the memorize phase, this is the order the answer list is shuffled from and
     * checked against.
     */
    private val colorSequence = ArrayList<Int>()

    override fun prepareInBackground() {
        if (memorizing) {
            super.prepareInBackground()
            colorSequence.clear()
            // Levels 1 to 4 draw three or four values; any other level draws five, the four listed
            // plus one added.
            val complexList = when (level) {
                1 -> listOf(2131165361, 2131165374, 2131165380).shuffled()
                2 -> arrayListOf(2131165361, 2131165374, 2131165375, 2131165376).shuffled()
                3 -> arrayListOf(2131165361, 2131165372, 2131165374, 2131165375).shuffled()
                4 -> arrayListOf(2131165378, 2131165379, 2131165380, 2131165362).shuffled()
                else -> {
                    val list = arrayListOf(2131165377, 2131165378, 2131165379, 2131165380)
                    list.add(2131165362)
                    list.shuffled()
                }
            }
            colorSequence.addAll(complexList)
        }
    }

    val itemCount: Int
        get() = 10

    fun getLayoutType(): Int {
        return 3
    }

    /**
     * Returns to the memorize phase and drops animations still pending from the earlier attempt.
     */
    override fun resetState() {
        super.resetState()
        memorizing = true
        screen().cancelPendingAnimations()
    }

    override fun roundsCount(): Int {
        return 3
    }

    /**
     * A tap in the memorize phase ends it early, as the mini timer would; in the answer phase the
     * tap only gives vibration and sound.
     */
    fun onTouchReleased() {
        if (!isPlayable() || !ClickThrottle.canClick(1500L)) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()
        if (memorizing) {
            stopTimer()
            onMiniTimerEnd()
        }
    }

    /**
     * The memorize branch disables the adapter and drag callback so nothing can move. The answer
     * branch removes the touch listener, enables dragging and shows an order that differs from
     * colorSequence at some position.
     */
    override fun onLevelPrepared() {
        if (memorizing) {
            val levelsView = levelView as MemoryLevel31Fragment
            val memorizeString = StringResources.getString(2131821314)
            levelsView.animateAskTitle(memorizeString)
            levelsView.recyclerView.setOnTouchListener(LevelTouchListener(levelsView, 11))
            (levelView as MemoryLevel31Fragment).adapter.enabled = false
            (levelView as MemoryLevel31Fragment).dragCallback?.enabled = false
            (levelView as MemoryLevel31Fragment).updateValues(colorSequence)
        } else {
            stopTimer()
            val levelsView = levelView as MemoryLevel31Fragment
            val swipeString = StringResources.getString(R.string.swipe_to_put_in_the_right_order)
            levelsView.animateAskTitle(swipeString)
            levelsView.recyclerView.setOnTouchListener(null)
            (levelView as MemoryLevel31Fragment).adapter.enabled = true
            (levelView as MemoryLevel31Fragment).dragCallback?.enabled = true
            val shuffledList = shuffleUntilDifferent(colorSequence)
            (levelView as MemoryLevel31Fragment).updateValues(shuffledList)
        }
        // Clears the throttle's last click time, so a tap made just before this view change does
        // not block the first tap on it.
        ClickThrottle.resetLastClickTime()
    }

    /**
     * Super runs on every call, but only the first call in a memorize phase flips the flag and
     * animates out; a timer end after a tap changes nothing more.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!memorizing) return
        memorizing = false
        screen().startLayoutAnimateToOut()
    }

    /**
     * The flag is set before super.onNext(), so anything that call starts already sees the
     * memorize phase.
     */
    override fun onNext() {
        memorizing = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (memorizing) screen().scheduleDelayedStart(7500L) else stopTimer()
    }

    override fun useHint() {
        super.useHint()
        val levelsView = levelView as MemoryLevel31Fragment
        val colors = colorSequence
        levelsView.recyclerView.post(DispatchRunnable(2, levelsView, colors))
    }

    /**
     * Each position of values must equal the same position of colorSequence. At the first mismatch
     * the method returns after the click feedback, so the player can keep dragging. Example:
     * against [a, b, c], the values [a, c, b] stop at index 1.
     */
    fun checkUserSequence(values: ArrayList<Int>) {
        // Nothing is checked for an empty list, in the memorize phase or while paused.
        if (values.isEmpty() || memorizing || isFinished) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()
        for (j in values.indices) {
            if (values[j] != colorSequence[j]) return
        }
        memorizing = true
        onCorrectAnswer()
    }

    companion object {

        // Shuffles again until the order differs from the original at least once
        private fun shuffleUntilDifferent(colorSequence: ArrayList<Int>): List<Int> {
            val shuffledList = colorSequence.shuffled()
            // Against [a, b, c], a shuffle giving [a, b, c] is retried, while [b, a, c] is
            // returned; every level's list has at least three distinct values, so a differing
            // order exists.
            val same = colorSequence.indices.none { colorSequence[it] != shuffledList[it] }

            return if (same) shuffleUntilDifferent(colorSequence) else shuffledList
        }
    }
    init {
        this.presenterFactory = presenterFactory
    }
}
