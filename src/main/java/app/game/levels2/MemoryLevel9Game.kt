/*
 * Runs a bulb-sequence level: prepareRound picks a color pair and a shuffled list of bulb indices
 * from the generator call chosen by level, and stores the list in two deques. onLevelPrepared
 * reveals the first index from remainingTiles, and each onBulbFlashed reveals the next. When none
 * is left, canPlay is cleared and the layout animates out. While canPlay is false, prepareRound
 * rebuilds nothing and onLevelPrepared shows the failure state, until onRoundStartInternal or
 * resetState enable play again; useHint replays the first bulb once, guarded by replaying.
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
import app.memory.levels.RandomBoardGenerator
import throttle.ClickThrottle
import java.util.ArrayDeque
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel9Fragment

class MemoryLevel9Game(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val shuffleSource: RandomBoardGenerator
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory
) {

    val roundLimit: Int get() = 20
    val mistakeLimit: Int get() = 5

    /**
     * The whole sequence, kept intact for the hint.
     */
    val expectedTiles: ArrayDeque<Int> = ArrayDeque()
    /**
     * True only between useHint and the onBulbFlashed that ends its single replay.
     */
    var replaying = false
    var roundCount = 0
    /**
     * Consumed from the front as bulbs are revealed; once it is empty, the sequence is over.
     */
    val remainingTiles: ArrayDeque<Int> = ArrayDeque()
    /**
     * Taken from entries 0 and 1 of the generated pair's first list; bulbGiveUpColor is the color
     * every bulb is reset to.
     */
    var bulbRightTapColor: Int = 0
    var bulbGiveUpColor: Int = 0

    var canPlay = true

    /**
     * Every reveal passes flipDelayMs then showDelayMs; the first reveal of a round passes 1200 +
     * 500 = 1700 in place of flipDelayMs.
     */
    val showDelayMs = 1000L
    val flipDelayMs = 500L
    val hideDelayMs = 90L

    override fun prepareRound() {
        if (canPlay) {
            super.prepareRound()
            // Levels 2 and 3 share one generator call, as do levels 4 and 5; level 1 and every
            // other level use createRandomLevel.
            val shuffleList =when (level) {
                1 -> shuffleSource.createRandomLevel()
                2 -> shuffleSource.createDoubleRandomLevel()
                3 -> shuffleSource.createDoubleRandomLevel()
                4 -> shuffleSource.createTripleRandomLevel()
                5 -> shuffleSource.createTripleRandomLevel()
                else -> shuffleSource.createRandomLevel()
            }

            bulbRightTapColor = shuffleList.first[0]
            bulbGiveUpColor = shuffleList.first[1]
            // Shuffled in place, so the generator's list must be mutable; this order is the reveal
            // order.
            shuffleList.second.shuffle()
            expectedTiles.clear()
            remainingTiles.clear()
            for (n: Int in shuffleList.second) {
                expectedTiles.add(n)
                remainingTiles.add(n)
            }

            val fragment = requireView() as MemoryLevel9Fragment
            val bulbs = arrayOf(fragment.bulb1, fragment.bulb2, fragment.bulb3,
                fragment.bulb4, fragment.bulb5, fragment.bulb6, fragment.bulb7, fragment.bulb8)
            val bulbIds = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7)

            val ids = bulbIds.toList()
            for (i in ids.indices) {
                bulbs[i].tag = ids[i]
            }
            roundCount++
            (requireView() as MemoryLevel9Fragment).currentStep = roundCount
        }
        // Cleared on every call, including when canPlay skipped the rebuild.
        replaying = false
    }

    override fun resetState() {
        super.resetState()
        // Re-enables the play that onSaveMeConsumed switched off.
        canPlay = true
        (requireView() as MemoryLevel9Fragment).currentStep++
    }

    override fun onRoundStartInternal() {
        // Enabled before the base call, so whatever that call triggers sees play allowed.
        canPlay = true
        super.onRoundStartInternal()
    }

    override fun restart() {
        super.restart()
        (requireView() as MemoryLevel9Fragment).currentStep++
    }

    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (requireView() as BaseLevelFragment<*>).onClearAnimations()
        // Stopping play makes the next onLevelPrepared show the failure state instead of starting
        // a sequence.
        canPlay = false
        ClickThrottle.lastClickTime = 0L
        showFailure()
    }

    /**
     * Shows the failure prompt, sets every bulb to bulbGiveUpColor and enables the hint.
     */
    fun showFailure() {
        (requireView() as MemoryLevel9Fragment).animateAskText(2131821332)
        (requireView() as MemoryLevel9Fragment).setAllBulbsColor(bulbGiveUpColor)
        (requireView() as BaseLevelFragment<*>).enableHintButton()
    }

    override fun useHint() {
        super.useHint()
        // Only the first index of the full sequence is replayed; the flag makes onBulbFlashed stop
        // after it.
        replaying = true
        (requireView() as MemoryLevel9Fragment).scheduleBulbReveal(roundCount, expectedTiles.peekFirst(), bulbGiveUpColor, bulbRightTapColor, flipDelayMs, showDelayMs)
    }

    override fun onLevelPrepared() {
        // Resets the hint, the animations and the bulb colors before taking the first index with
        // the longer first delay.
        if (canPlay) {
            mediaRepository.playClickMusic()
            (requireView() as BaseLevelFragment<*>).disableHintButton()
            (requireView() as MemoryLevel9Fragment).animateAskText(2131821331)
            (requireView() as BaseLevelFragment<*>).onClearAnimations()
            (requireView() as MemoryLevel9Fragment).setAllBulbsColor(bulbGiveUpColor)
            (requireView() as MemoryLevel9Fragment).scheduleBulbReveal(roundCount, this@MemoryLevel9Game.remainingTiles.pollFirst(), bulbGiveUpColor, bulbRightTapColor,
                1200 + flipDelayMs, showDelayMs
            )
        } else {
            showFailure()
        }
    }

    /**
     * The end of a bulb's flash (LevelCallbackTask 18): the next bulb of the sequence flashes; after
     * the last one the level turns to the answer phase. A hint's replay ends here too and only
     * frees the taps again.
     */
    fun onBulbFlashed() {
        // Returning here leaves remainingTiles untouched, so a hint replay does not advance the
        // sequence.
        if (replaying) { replaying = false; return }
        // pollFirst yields null once the deque is empty; with three indices, onLevelPrepared takes
        // the first, two calls here take the others, and the third call gets null and ends the
        // showing phase.
        val next = remainingTiles.pollFirst()
        if (next != null) (requireView() as MemoryLevel9Fragment).scheduleBulbReveal(roundCount, next, bulbGiveUpColor, bulbRightTapColor, flipDelayMs, showDelayMs)
        else if (canPlay) { canPlay = false; (requireView() as BaseLevelFragment<*>).startLayoutAnimateToOut() }
    }

    override fun roundsCount(): Int {
        return 2
    }

}
