/*
 * Runs a bulb-sequence level: each round takes two colors and a shuffled list of bulb indices,
 * then flashes the level's bulbs one at a time in that order. prepareRound fills two deques from
 * the list. onLevelPrepared starts the first flash, and each onBulbFlashed takes the next index
 * from remainingTiles until none is left, then clears canPlay and animates the layout out. While
 * canPlay is false, prepareRound rebuilds nothing and onLevelPrepared shows the failure state,
 * until onRoundStartInternal or resetState set it true again. useHint replays the first bulb, and
 * isShowingSequence makes the matching onBulbFlashed stop there.
 */
package app.game.levels2

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.memory.levels.SparseBoardGenerator
import app.ui.util.RandomUtils
import throttle.ClickThrottle
import java.util.ArrayDeque
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel15Fragment

class MemoryLevel15Game(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
         cloudUserProfileFactory: CloudUserProfileFactory,
         leaderboardFactory: LeaderboardFactory,
         executionContext: SchedulerProvider,
         interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository, val shuffleSource: SparseBoardGenerator) : AbstractLevelPresenter(executionContext, interstitialAdRepository,analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory,
            localUserProfileFactory)

{


    val roundLimit: Int get() = 20
    val mistakeLimit: Int get() = 5

    /**
     * The full shuffled sequence, never consumed here; useHint reads only its first entry.
     */
    val tileQueue: ArrayDeque<Int> = ArrayDeque()
    /**
     * Set by useHint so that the next onBulbFlashed ends the replay instead of advancing the
     * sequence.
     */
    var isShowingSequence = false
    /**
     * Counts prepared rounds; it is passed with every flash request and copied into the fragment.
     */
    var roundCount = 0
    /**
     * The same sequence, consumed front to back by onLevelPrepared and onBulbFlashed; once it is
     * empty, every bulb of the round has flashed.
     */
    val remainingTiles: ArrayDeque<Int> = ArrayDeque()
    var canPlay = true
    /**
     * highlightColor and defaultColor come from entries 0 and 1 of the generated pair's first
     * list, so that list needs at least two entries; showFailure and onLevelPrepared paint every
     * bulb with defaultColor.
     */
    var highlightColor: Int = 0
    var defaultColor: Int = 0

    /**
     * Delays in ms passed to scheduleBulbAnimation as flipDelayMs then showDelayMs; a round's
     * first flash passes 1200 + 500 = 1700 in place of flipDelayMs.
     */
    val showDelayMs = 1000L
    val flipDelayMs = 500L
    val highlightDuration = 90L

    override fun prepareRound() {
        if (canPlay)
        {
            super.prepareRound()
            // Level 1 and levels above 5 use the generator directly. Levels 2 to 5 pair the
            // generator's fixedCells with an index list built here: levels 4 and 5 add a third
            // grid range, and levels 3 and 5 a second random index.
            val shuffleList = if (level == 1) shuffleSource.createSparseLevel()
            else {
                val positions = shuffleSource.fixedCells
                when (level) {
                    2 -> {
                        val list = ArrayList<Int>()
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        list.add(RandomUtils.randomInt(0, 7))
                        IntPair(positions, list)
                    }

                    3 -> {
                        val list = ArrayList<Int>()
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        list.add(RandomUtils.randomInt(0, 7))
                        list.add(RandomUtils.randomInt(0, 7))
                        IntPair(positions, list)
                    }

                    4 -> {
                        val list = ArrayList<Int>()
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        list.add(RandomUtils.randomInt(0, 7))
                        IntPair(positions, list)
                    }
                    5 -> {
                        val list = ArrayList<Int>()
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        GridBuilder.addGridRange(0, 7, 0, 7, list)
                        list.add(RandomUtils.randomInt(0, 7))
                        list.add(RandomUtils.randomInt(0, 7))
                        IntPair(positions, list)
                     }
                    else -> shuffleSource.createSparseLevel()
                }
            }

            highlightColor = shuffleList.first[0]
            defaultColor = shuffleList.first[1]
            // The index list is shuffled in place, so it must be mutable; its order after
            // shuffling is the flash order for the round.
            shuffleList.second.shuffle()
            tileQueue.clear()
            remainingTiles.clear()
            for (n: Int in shuffleList.second) {
                tileQueue.add(n)
                remainingTiles.add(n)
            }

            val fragment = requireView() as MemoryLevel15Fragment
            val bulbs = arrayOf(fragment.bulb1, fragment.bulb2, fragment.bulb3,
                    fragment.bulb4, fragment.bulb5, fragment.bulb6, fragment.bulb7, fragment.bulb8)
            // Each of the eight bulbs gets its position 0 to 7 as its tag.
            val bulbIds = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7)

            val ids = bulbIds.toList()
            for (i in ids.indices) {
                bulbs[i].tag = ids[i]
            }
            roundCount++
            (requireView() as MemoryLevel15Fragment).currentRound = roundCount
        }
        // Cleared on every call, even when canPlay skipped the rebuild.
        isShowingSequence = false
    }

    override fun resetState() {
        super.resetState()
        // Re-enables the play that onSaveMeConsumed switched off and advances the fragment's round
        // number.
        canPlay = true
        (requireView() as MemoryLevel15Fragment).currentRound++
    }

    override fun onRoundStartInternal() {
        // Enabled before the base call, so whatever that call triggers sees play allowed.
        canPlay = true
        super.onRoundStartInternal()
    }

    override fun restart() {
        super.restart()
        (requireView() as MemoryLevel15Fragment).currentRound++
    }

    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (requireView() as BaseLevelFragment<*>).onClearAnimations()
        // Stopping play here makes later onLevelPrepared calls show the failure state instead of
        // starting a sequence.
        canPlay = false
        ClickThrottle.lastClickTime = 0L
        showFailure()
    }

    /**
     * Shows the failure prompt, paints every bulb with defaultColor and offers the hint button.
     */
    fun showFailure() {
        (requireView() as MemoryLevel15Fragment).animateAskText(2131821332)
        (requireView() as MemoryLevel15Fragment).setBulbColor(defaultColor)
        (requireView() as BaseLevelFragment<*>).enableHintButton()
    }

    override fun useHint() {
        super.useHint()
        // The flag makes the onBulbFlashed that ends this single replay stop there, so only the
        // first bulb of the full sequence is shown, with the normal delays.
        isShowingSequence = true
        (requireView() as MemoryLevel15Fragment).scheduleBulbAnimation(roundCount, tileQueue.peekFirst(), defaultColor, highlightColor, flipDelayMs, showDelayMs)
    }

    override fun onLevelPrepared() {
        // Before the first flash, the hint is disabled, earlier animations are cleared and every
        // bulb is reset; the first index is then taken from remainingTiles with the longer first
        // delay.
        if (canPlay)
        {
            mediaRepository.playClickMusic()
            (requireView() as BaseLevelFragment<*>).disableHintButton()
            (requireView() as MemoryLevel15Fragment).animateAskText(2131821331)
            (requireView() as BaseLevelFragment<*>).onClearAnimations()
            (requireView() as MemoryLevel15Fragment).setBulbColor(defaultColor)
            (requireView() as MemoryLevel15Fragment).scheduleBulbAnimation(roundCount, this@MemoryLevel15Game.remainingTiles.pollFirst(), defaultColor, highlightColor,
                    1200 + flipDelayMs, showDelayMs)
        }
        else { showFailure()}
    }

    /**
     * The end of a bulb's flash (LevelCallbackTask 6): the next bulb of the sequence flashes; after
     * the last one the level turns to the answer phase. A hint's replay ends here too and only
     * frees the taps again.
     */
    fun onBulbFlashed() {
        if (isShowingSequence) { isShowingSequence = false; return }
        // pollFirst returns null once the deque is empty, which marks the end of the sequence.
        val next = remainingTiles.pollFirst()
        // With three indices, onLevelPrepared takes the first, two calls here take the others, and
        // the third call gets null and ends the showing phase.
        if (next != null) (requireView() as MemoryLevel15Fragment).scheduleBulbAnimation(roundCount, next, defaultColor, highlightColor, flipDelayMs, showDelayMs)
        else if (canPlay) { canPlay = false; (requireView() as BaseLevelFragment<*>).startLayoutAnimateToOut() }
    }

    override fun roundsCount(): Int {
        return 2
    }

}
