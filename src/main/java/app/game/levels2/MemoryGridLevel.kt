package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import throttle.ClickThrottle
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.memory.levels.PatternSource
import app.ui.util.RandomUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel5Fragment

class MemoryGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val patternSource: PatternSource
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory,
    levelsUsecaseFactory, localUserProfileFactory
) {

    init {
        this.hasIntro = true
        this.hasOutro = true
        this.phase = 0
    }

    /**
     * Counts prepared memorizing rounds. It is incremented before being copied into currentRound
     * and is passed to animateBulb.
     */
    private var cellCount = 0
    private var highlightColor: Int = 0
    private var expectedTaps: Int = 0
    /**
     * Both queues receive the same shuffled indices. showRound consumes pendingTapsQueue with
     * pollFirst, while onFinish only peeks expectedTapsQueue, so its head stays.
     */
    private val expectedTapsQueue = java.util.ArrayDeque<Int>()
    private val pendingTapsQueue = java.util.ArrayDeque<Int>()
    private var memorizing = true
    private val showDuration = 1000L
    private val gapDuration = 500L
    private val tickDelay = 90L
    private var showing = false

    override fun getPenalty() = 5
    override fun getDifficulty() = 1
    override fun getMaxRounds() = 20

    override fun prepareRound() {
        if (memorizing) {
            super.prepareRound()
            // Levels 2 to 4 build identical index lists from two addRandomPair calls plus one
            // extra index. Level 5 adds a second extra index. All of them use
            // patternSource.palette.
            val pattern: IntPair = when (levelNumber) {
                1 -> patternSource.randomPattern()
                2 -> {
                    val indices = ArrayList<Int>()
                    RandomListUtils.addRandomPair(0, 3, 0, 3, indices)
                    RandomListUtils.addRandomPair(0, 3, 0, 3, indices)
                    indices.add(RandomUtils.nextInt(0, 3))
                    IntPair(patternSource.palette, indices)
                }
                3 -> {
                    val indices = ArrayList<Int>()
                    RandomListUtils.addRandomPair(0, 3, 0, 3, indices)
                    RandomListUtils.addRandomPair(0, 3, 0, 3, indices)
                    indices.add(RandomUtils.nextInt(0, 3))
                    IntPair(patternSource.palette, indices)
                }
                4 -> {
                    val indices = ArrayList<Int>()
                    RandomListUtils.addRandomPair(0, 3, 0, 3, indices)
                    RandomListUtils.addRandomPair(0, 3, 0, 3, indices)
                    indices.add(RandomUtils.nextInt(0, 3))
                    IntPair(patternSource.palette, indices)
                }
                5 -> {
                    val indices = ArrayList<Int>()
                    RandomListUtils.addRandomPair(0, 3, 0, 3, indices)
                    RandomListUtils.addRandomPair(0, 3, 0, 3, indices)
                    indices.add(RandomUtils.nextInt(0, 3))
                    indices.add(RandomUtils.nextInt(0, 3))
                    IntPair(patternSource.palette, indices)
                }
                else -> patternSource.randomPattern()
            }
            expectedTaps = pattern.first[0]
            highlightColor = pattern.first[1]
            // Shuffles the list held by pattern in place rather than a copy.
            pattern.second.shuffle()

            // Cleared first so indices from an earlier round are never replayed.
            expectedTapsQueue.clear(); pendingTapsQueue.clear()
            for (idx in pattern.second) {
                expectedTapsQueue.add(idx); pendingTapsQueue.add(idx)
            }
            val tags = listOf(0, 1, 2, 3)
            val fragment = view as MemoryLevel5Fragment
            fragment.firstBulb.tag = tags[0]
            fragment.secondBulb.tag = tags[1]
            fragment.thirdBulb.tag = tags[2]
            fragment.fourthBulb.tag = tags[3]
            (view as MemoryLevel5Fragment).currentRound = ++cellCount
        }
        // Reset on every prepare, in both phases. Only onFinish sets it.
        showing = false
    }

    override fun showRound() {
        if (memorizing) {
            haptics.tap()
            (view as BaseLevelFragment<*>).disableHintButton()
            (view as MemoryLevel5Fragment).animateAskText(R.string.tap_bulb_flash)
            (view as BaseLevelFragment<*>).hideSnackbar()
            // animateBulb receives 1200 + gapDuration = 1700 here versus gapDuration = 500 in
            // onFinish, with showDuration = 1000 in both. pollFirst yields null once
            // pendingTapsQueue is empty.
            val fragment = view as MemoryLevel5Fragment
            fragment.firstBulb.setColorFilter(highlightColor)
            fragment.secondBulb.setColorFilter(highlightColor)
            fragment.thirdBulb.setColorFilter(highlightColor)
            fragment.fourthBulb.setColorFilter(highlightColor)
            (view as MemoryLevel5Fragment).animateBulb(cellCount, pendingTapsQueue.pollFirst(), highlightColor,
                expectedTaps, 1200 + gapDuration, showDuration)
        } else {
            showResult()
        }
    }

    override fun onFinish() {
        super.onFinish()
        // peekFirst leaves expectedTapsQueue unchanged, so repeated onFinish calls replay the same
        // index.
        showing = true
        (view as MemoryLevel5Fragment).animateBulb(cellCount, expectedTapsQueue.peekFirst(),
            highlightColor,
            expectedTaps,
                gapDuration, showDuration)
    }

    fun showResult() {
        (view as MemoryLevel5Fragment).animateAskText(R.string.result_flash)
        val fragment = view as MemoryLevel5Fragment
        fragment.firstBulb.setColorFilter(highlightColor)
        fragment.secondBulb.setColorFilter(highlightColor)
        fragment.thirdBulb.setColorFilter(highlightColor)
        fragment.fourthBulb.setColorFilter(highlightColor)
        (view as BaseLevelFragment<*>).enableHintButton()
    }

    override fun onReset() { memorizing = true; super.onReset() }
    /**
     * onRestart and onAdvance bump currentRound on top of the value prepareRound assigns from
     * cellCount.
     */
    override fun onRestart() { super.onRestart(); memorizing = true; (view as MemoryLevel5Fragment).currentRound++ }
    override fun onAdvance() { super.onAdvance(); (view as MemoryLevel5Fragment).currentRound++ }

    override fun onTimeout() {
        resetRoundState(); (view as BaseLevelFragment<*>).hideSnackbar()
        // A timeout jumps straight to the result phase. With memorizing false, later prepareRound
        // calls skip pattern creation and showRound calls showResult.
        memorizing = false; ClickThrottle.lastClickTime = 0L
        showResult()
    }
}
