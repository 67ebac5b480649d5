/*
 * Runs a four-slot matching round. prepareInBackground loads the level's steps and copies each
 * step's value list into groupKeys. onLevelPrepared writes each step's label onto a slot and
 * starts four slot animations. showNextItem cycles a slot through the groups, and onTileTapped
 * scores taps. Taps are judged against steps, while slot images come from groupKeys, which is
 * shuffled separately, so a value shown in a slot need not match that slot's label. The cursors
 * nextIndex1 to nextIndex4 and shownCount are shared across these calls, and prepareInBackground
 * must run first because steps is lateinit.
 */
package app.game.levels3

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import java.util.Collections

/**
 * Level presenter with four slots. Each slot shows a value taken from one of the shuffled groups;
 * a tap scores when the tapped value belongs to the group at the tapped position.
 */
class MemorySequencePresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val sequenceSource: SequenceStepSource,
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory,
    levelsUsecaseFactory, localUserProfileFactory,
) {

    /**
     * Per-slot cursors into groupKeys for slots 1 to 4. showNextItem advances a cursor and wraps
     * it to 0, and a correct tap on that slot moves it to a random index.
     */
    private var nextIndex1: Int = 0
    private var nextIndex2: Int = 0
    private var nextIndex3: Int = 0
    private var nextIndex4: Int = 0
    /**
     * Steps in shuffled order. A tap on slot pos is judged against the entry at index pos-1, so
     * taps on slots 1 to 4 need at least four steps.
     */
    private lateinit var steps: List<IntPair<List<Int>, String>>
    private val groupByIndex = HashMap<Int, String>()

    /**
     * The value lists of all steps, shuffled again after filling, so the cursor order differs from
     * the order of steps.
     */
    private val groupKeys = mutableListOf<List<Int>>()
    private val firstDelayMs = 3000L
    override fun canUseHint() = false

    override fun prepareInBackground() {
        // Both collections are cleared so that preparing again does not add to the previous
        // level's groups.
        groupKeys.clear()
        groupByIndex.clear()
        steps = sequenceSource.getSequence(level).shuffled()
        for (step in steps) {
            val positions = step.first
            val label = step.second
            groupKeys.add(positions)
            for (p in positions) groupByIndex[p] = label
        }
        Collections.shuffle(groupKeys)
        // Each slot starts at a random group. randomInt gets size - 1 as its upper bound, the last
        // valid index.
        nextIndex1 = randomInt(0, groupKeys.size - 1)
        nextIndex2 = randomInt(0, groupKeys.size - 1)
        nextIndex3 = randomInt(0, groupKeys.size - 1)
        nextIndex4 = randomInt(0, groupKeys.size - 1)
    }

    fun getStartScore(): Int = 0
    fun getStartStreak(): Int = 0
    fun getTotalItems(): Int = 15
    override fun onLevelPrepared() {
        (view as MemorySequenceView).showHint()
        // withIndex gives the index as pair and the step as labelString, so step i gets its label
        // on slot i+1.
        for ((pair, labelString) in steps.withIndex()) {
            (view as MemorySequenceView).setTextForPosition(pair + 1, labelString.second)
        }
        // Level 1 shows a 5-second timer and delays the first slot by 3000 ms; other levels start
        // after 500 ms. Later slots add a staggered offset: on level 2, with randomInt(1000, 2000)
        // returning 1500, slot 1 starts at 1500 + 1000 + 500 = 3000 ms.
        val randomStart = if (level == 1) {(view as BaseLevelFragment<*>).showTimerSeconds(5); firstDelayMs} else 500L
        (view as MemorySequenceView).showImageAnimated(0, sequenceSource.getItemCount(), randomStart, (randomInt(1000, 4000) + 8000).toLong())
        (view as MemorySequenceView).showImageAnimated(1, sequenceSource.getItemCount(), randomInt(1000, 2000) + 1000 + randomStart, (randomInt(1000, 4000) + 9000).toLong())
        (view as MemorySequenceView).showImageAnimated(2, sequenceSource.getItemCount(), randomInt(1000, 3000) + 2000 + randomStart, (randomInt(1000, 4000) + 9000).toLong())
        (view as MemorySequenceView).showImageAnimated(3, sequenceSource.getItemCount(), randomInt(1000, 3000) + 3000 + randomStart, (randomInt(1000, 4000) + 7000).toLong())
        // Four images are now on screen, so the count of shown items starts at 4.
        shownCount = 4
    }

    /**
     * pos is 1-based here and indexes steps[pos-1]. level doubles as the count of correct taps,
     * and the level ends when it reaches 15.
     */
    fun onTileTapped(pos: Int, tappedValue: Int) {
        if (isPaused) return
        val correctValues = steps[pos-1].first
        if (tappedValue in correctValues) {
            level++
            updateProgress()
            // With shownCount at 4, a correct tap makes it 5 and re-animates the slot. Once
            // shownCount is 14, the next correct tap yields 15, which is not below
            // getTotalItems(), so the slot gets image 0 instead. The new duration shrinks with
            // level through integer division: at level 3, 12000/3 = 4000 is added to
            // randomInt(4000, 7000).
            val nextIndex = shownCount + 1
            if (nextIndex < getTotalItems()) {
                shownCount = nextIndex
                (view as MemorySequenceView).showImageAnimated(pos, sequenceSource.getItemCount(), 0L, (randomInt(4000, 7000) +  12000/ level).toLong())
            } else {
                (view as MemorySequenceView).setImageForPosition(pos, 0)
            }
            // Moving the tapped slot's cursor to a random group means its next image does not
            // follow the previous cycle order.
            when (pos) {
                1 -> nextIndex1 = randomInt(0, groupKeys.size - 1)
                2 -> nextIndex2 = randomInt(0, groupKeys.size - 1)
                3 -> nextIndex3 = randomInt(0, groupKeys.size - 1)
                else -> nextIndex4 = randomInt(0, groupKeys.size - 1)
            }

            // Animations are cancelled before completeLevel so that no slot keeps changing after
            // the level ends.
            if(level>= 15) {
                (view as MemorySequenceView).cancelAnimations()
                completeLevel()
            }
        } else {
            (view as MemorySequenceView).showSelectedCard(pos)
            // A wrong tap highlights the tapped card first, then passes the penalty to the base
            // class.
            onWrongAnswer()
        }
    }

    /**
     * Shows the next image in one slot: the slot's cursor moves on by one group, wrapping from the
     * last index to 0, and a random value from that group is shown. Nothing changes while paused
     * or before isReady.
     */
    fun showNextItem(pos: Int) {
        if (isPaused || !isReady) return
        val size = groupKeys.size
        when (pos) {
            1 -> {
                nextIndex1++
                if (nextIndex1 >= size) nextIndex1 = 0
                (view as MemorySequenceView).setImageForPosition(pos, groupKeys[nextIndex1][randomInt(0, groupKeys[nextIndex1].size -1)])
            }
            2 -> {
                nextIndex2++
                if (nextIndex2 >= size) nextIndex2 = 0
                (view as MemorySequenceView).setImageForPosition(pos, groupKeys[nextIndex2][randomInt(0, groupKeys[nextIndex2].size -1)])
            }
            3 -> {
                nextIndex3++
                if (nextIndex3 >= size) nextIndex3 = 0
                (view as MemorySequenceView).setImageForPosition(pos, groupKeys[nextIndex3][randomInt(0, groupKeys[nextIndex3].size -1)])
            }
            else -> {
                nextIndex4++
                if (nextIndex4 >= size) nextIndex4 = 0
                (view as MemorySequenceView).setImageForPosition(pos, groupKeys[nextIndex4][randomInt(0, groupKeys[nextIndex4].size -1)])
            }
        }
    }

    /**
     * Shows a random value from the given group at pos without moving any cursor. groupIndex must
     * be a valid index into groupKeys.
     */
    fun showItemAt(pos: Int, groupIndex: Int) {
        (view as MemorySequenceView).setImageForPosition(pos, groupKeys[groupIndex][randomInt(0, groupKeys[groupIndex].size -1)])
    }

    /**
     * Number of items put on screen so far. onLevelPrepared sets it to 4, and each correct tap
     * raises it until it reaches getTotalItems().
     */
    private var shownCount = 0
}
