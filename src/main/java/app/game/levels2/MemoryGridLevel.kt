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
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel5GeneratorImpl as PatternSource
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

    /**
     * Counts prepared memorizing rounds. It is incremented before being copied into currentRound
     * and is passed to animateBulb.
     */
    private var cellCount = 0
    var bulbColor: Int = 0
    var litBulbColor: Int = 0
    /**
     * Both queues receive the same shuffled indices. onLevelPrepared consumes pendingTapsQueue with
     * pollFirst, while useHint only peeks expectedTags, so its head stays.
     */
    val expectedTags = java.util.ArrayDeque<Int>()
    private val pendingTapsQueue = java.util.ArrayDeque<Int>()
    private var memorizing = true
    private val showDuration = 1000L
    private val gapDuration = 500L
    val lightDuration = 90L
    var isPlayingSequence = false

    fun getPenalty() = 5
    override fun roundsCount() = 1
    fun getMaxRounds() = 20

    override fun prepareRound() {
        if (memorizing) {
            super.prepareRound()
            // Levels 2 to 4 build identical index lists from two addRandomPair calls plus one
            // extra index. Level 5 adds a second extra index. All of them use
            // patternSource.colorsList.
            val pattern: IntPair<List<Int>, List<Int>> = when (levelNumber) {
                1 -> patternSource.generate(1)
                2 -> {
                    val indices = ArrayList<Int>()
                    GridBuilder.addGridRange(0, 3, 0, 3, indices)
                    GridBuilder.addGridRange(0, 3, 0, 3, indices)
                    indices.add(RandomUtils.nextInt(0, 3))
                    IntPair(patternSource.colorsList, indices)
                }
                3 -> {
                    val indices = ArrayList<Int>()
                    GridBuilder.addGridRange(0, 3, 0, 3, indices)
                    GridBuilder.addGridRange(0, 3, 0, 3, indices)
                    indices.add(RandomUtils.nextInt(0, 3))
                    IntPair(patternSource.colorsList, indices)
                }
                4 -> {
                    val indices = ArrayList<Int>()
                    GridBuilder.addGridRange(0, 3, 0, 3, indices)
                    GridBuilder.addGridRange(0, 3, 0, 3, indices)
                    indices.add(RandomUtils.nextInt(0, 3))
                    IntPair(patternSource.colorsList, indices)
                }
                5 -> {
                    val indices = ArrayList<Int>()
                    GridBuilder.addGridRange(0, 3, 0, 3, indices)
                    GridBuilder.addGridRange(0, 3, 0, 3, indices)
                    indices.add(RandomUtils.nextInt(0, 3))
                    indices.add(RandomUtils.nextInt(0, 3))
                    IntPair(patternSource.colorsList, indices)
                }
                else -> patternSource.generate(1)
            }
            litBulbColor = pattern.first[0]
            bulbColor = pattern.first[1]
            // Shuffles the list held by pattern in place rather than a copy.
            java.util.Collections.shuffle(pattern.second)

            // Cleared first so indices from an earlier round are never replayed.
            expectedTags.clear(); pendingTapsQueue.clear()
            for (idx in pattern.second) {
                expectedTags.add(idx); pendingTapsQueue.add(idx)
            }
            val tags = listOf(0, 1, 2, 3)
            val fragment = view as MemoryLevel5Fragment
            fragment.bulb1.tag = tags[0]
            fragment.bulb2.tag = tags[1]
            fragment.bulb3.tag = tags[2]
            fragment.bulb4.tag = tags[3]
            (view as MemoryLevel5Fragment).currentRound = ++cellCount
        }
        // Reset on every prepare, in both phases. Only useHint sets it.
        isPlayingSequence = false
    }

    override fun onLevelPrepared() {
        if (memorizing) {
            mediaRepository.playClickMusic()
            (view as BaseLevelFragment<*>).disableHintButton()
            (view as MemoryLevel5Fragment).animateAskText(R.string.tap_bulb_flash)
            (view as BaseLevelFragment<*>).onClearAnimations()
            // animateBulb receives 1200 + gapDuration = 1700 here versus gapDuration = 500 in
            // useHint, with showDuration = 1000 in both. pollFirst yields null once
            // pendingTapsQueue is empty.
            val fragment = view as MemoryLevel5Fragment
            fragment.bulb1.setColorFilter(bulbColor)
            fragment.bulb2.setColorFilter(bulbColor)
            fragment.bulb3.setColorFilter(bulbColor)
            fragment.bulb4.setColorFilter(bulbColor)
            (view as MemoryLevel5Fragment).animateBulb(cellCount, pendingTapsQueue.pollFirst(), bulbColor,
                litBulbColor, 1200 + gapDuration, showDuration)
        } else {
            showResult()
        }
    }

    override fun useHint() {
        super.useHint()
        // peekFirst leaves expectedTags unchanged, so repeated useHint calls replay the same
        // index.
        isPlayingSequence = true
        (view as MemoryLevel5Fragment).animateBulb(cellCount, expectedTags.peekFirst(),
            bulbColor,
            litBulbColor,
                gapDuration, showDuration)
    }

    /**
     * The end of a bulb's flash (LevelCallbackTask 16): the next bulb of the sequence flashes; after
     * the last one the level turns to the answer phase. A hint's replay ends here too and only
     * frees the taps again.
     */
    fun onBulbFlashed() {
        if (isPlayingSequence) { isPlayingSequence = false; return }
        val next = pendingTapsQueue.pollFirst()
        if (next != null) (view as MemoryLevel5Fragment).animateBulb(cellCount, next, bulbColor, litBulbColor, gapDuration, showDuration)
        else if (memorizing) { memorizing = false; (view as BaseLevelFragment<*>).startLayoutAnimateToOut() }
    }

    fun showResult() {
        (view as MemoryLevel5Fragment).animateAskText(R.string.result_flash)
        val fragment = view as MemoryLevel5Fragment
        fragment.bulb1.setColorFilter(bulbColor)
        fragment.bulb2.setColorFilter(bulbColor)
        fragment.bulb3.setColorFilter(bulbColor)
        fragment.bulb4.setColorFilter(bulbColor)
        (view as BaseLevelFragment<*>).enableHintButton()
    }

    override fun onRoundStartInternal() { memorizing = true; super.onRoundStartInternal() }
    /**
     * resetState and restart bump currentRound on top of the value prepareRound assigns from
     * cellCount.
     */
    override fun resetState() { super.resetState(); memorizing = true; (view as MemoryLevel5Fragment).currentRound++ }
    override fun restart() { super.restart(); (view as MemoryLevel5Fragment).currentRound++ }

    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed(); (view as BaseLevelFragment<*>).onClearAnimations()
        // A save-me jumps straight to the result phase. With memorizing false, later prepareRound
        // calls skip pattern creation and onLevelPrepared calls showResult.
        memorizing = false; ClickThrottle.lastClickTime = 0L
        showResult()
    }
}
