/*
 * Runs a two-round tile-order level on the shared grid presenter: the player must tap the grid's
 * tiles in a fixed order held in a deque. onLevelChanged builds that order from the generated
 * cells and then shuffles the cells so the on-screen positions do not give the order away.
 * onTileTapped checks each tap against the head of the deque. showGrid picks the instruction text
 * from the round's parity, useHint plays the next two correct taps, and resetLevel redraws only
 * the tiles that are still waiting.
 */
package app.accuracy

import net.selvovex.entities.levels.RPairDouble as Pair
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.level.ui.CardGridLevelFragment
import app.levels2.GridLevelFragment
import app.ui.util.StringResources
import java.util.ArrayDeque
import java.util.Collections
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class TileQueueLevel : GridLevelPresenter {

    val stageCount = 6

    val difficultyLevel = 2
    /**
     * The round count is taken from difficultyLevel, so this level has two rounds.
     */
    override fun roundsCount(): Int = difficultyLevel

    /** Set by the constructor (the net level 39's canUndoFirstRound); nothing in this base reads it. */
    var reversed = false

    /** Even rounds keep the generated order, odd ones reverse it (as the net level 39 builds its queue). */
    val isReversed: Boolean
        get() = isEvenRound()

    /**
     * The constructor sets mode to 2 on the base presenter as well as the flag above. How the base
     * uses mode is decided there.
     */
    constructor(levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, baseColorGeneratorLevel: LevelDataSource) : super(levelsUseCaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel) {
        reversed = true
        mode = 2
    }

    /**
     * Each entry is a tile's (id, type) pair. The head of the deque is always the next tile the
     * player must tap.
     */
    private val tileQueue = ArrayDeque<Pair<Int, Int>>()

    override fun onLevelChanged() {
        super.onLevelChanged()

        // The deque is rebuilt from the new round's cells, so tiles left over from an unfinished
        // round do not carry over.
        tileQueue.clear()

        // addLast keeps the cells' generated order, while addFirst reverses it. For cells A, B, C,
        // an even round expects A, B, C and an odd round expects C, B, A.
        if (isReversed) {
            cells!!.forEach {
                tileQueue.addLast(it)
            }
        } else {
            cells!!.forEach {
                tileQueue.addFirst(it)
            }
        }

        // The cells are shuffled only after the deque is filled. This changes where tiles appear
        // on the grid, but the deque keeps the order captured above.
        Collections.shuffle(cells!!)
    }

    val hintLimit: Int
        get() = 2

    override fun onTileTapped(id: Int, typeIndex: Int, count: Int) {
        if (!isActive()) {
            return
        }

        if (!ClickThrottle.isAllowed()) {
            return
        }

        observeCoins()

        observeProfile()

        // poll removes the head before the check. A wrong tap has to put it back, and a right one
        // leaves it removed.
        val removedFromDeque = tileQueue.poll()

        val removedTag: Int? = removedFromDeque.first


        if (removedTag == null || removedTag != id) {
            // Putting the entry back at the front keeps the same tile as the next one required, so
            // a mistake costs a life but does not change the order.
            tileQueue.addFirst(removedFromDeque)

            (view as GridLevelFragment).shakeMatchingCards(removedFromDeque.first, 0, 0)

            (view as GridLevelFragment).shakeCards(0, 0, count)

            subtractLife()
        } else {
            // An empty deque after a correct tap means every tile was taken in order, so the level
            // completes instead of animating.
            val available = tileQueue.size == 0

            if (available) {
                levelCompleted()
            } else {
                val fragment = view as GridLevelFragment

                // Tiles are matched by comparing each child's tag with the id as text, so every
                // child carrying that tag is zoomed out.
                for (index in 0 until fragment.gridLayout.childCount) {
                    if (fragment.gridLayout.getChildAt(index).tag == id.toString()) {
                        val child = fragment.gridLayout.getChildAt(index)
                        fragment.animateZoomOut(child)
                    }
                }
            }
        }
    }

    override fun showGrid() {
        super.showGrid()

        val fragment = view as GridLevelFragment

        // Odd rounds, which use the reversed order, show the accuracy_level_6 text. Even rounds
        // show accuracy_level_11, so the prompt tells the player which of the two orders applies.
        val hintCondition = !isReversed

        val firstTag: Int = tileQueue.peekFirst().first

        val lastTag: Int = tileQueue.peekLast().first

        if (hintCondition) {
            val text = StringResources.getString(R.string.accuracy_level_6)

            fragment.animateAskTitle(text)
        } else {
            val text = StringResources.getString(R.string.accuracy_level_11)

            fragment.animateAskTitle(text)
        }
    }

    // Taps up to two of the next tiles in the queue for the player
    override fun useHint() {
        isInitialized = true
        super.useHint()

        // Resetting the throttle's last click time lets the hint's taps pass the ClickThrottle
        // check right away, even if the player has just tapped.
        ClickThrottle.lastClickTime = 0L

        // The hint takes the next two tiles when at least two are left, and only one when a single
        // tile remains. Each goes through the normal tap path, so the second hint tap can complete
        // the level.
        if (tileQueue.size >= 2) {
            val first = tileQueue.peek()
            onTileTapped(first.first, first.second, 0);

            // The throttle is cleared again between the two taps. Otherwise the first tap, which
            // just passed the check, would block the second.
            ClickThrottle.lastClickTime = 0L

            val second = tileQueue.peek()
            onTileTapped(second.first, second.second, 0);
        } else if (tileQueue.size == 1) {
            val first = tileQueue.peek()
            onTileTapped(first.first, first.second, 0);
        }
    }

    override fun resetLevel() {
        val childrenCount = cells!!.size

        // This counts tiles already tapped correctly. For example, 9 cells with 6 still queued
        // gives 3, and 0 means nothing has been taken yet, so the base reset is used.
        val amountToAdd = childrenCount - tileQueue.size

        if (amountToAdd == 0) {
            super.resetLevel()
            return
        }

        stopTimer()

        (view as BaseGridLayoutLevelFragment<*>).clearChildAnimations()

        levelItems.clear()
        // Only the tiles still in the queue are redrawn as real items. Each tapped tile is
        // replaced by a (0, 0) placeholder, so the grid keeps its full size.
        levelItems.addAll(tileQueue)

        repeat(amountToAdd) {
            levelItems.add(Pair(0, 0))
        }

        Collections.shuffle(cells!!)

        (view as CardGridLevelFragment<*>).animateChoices(gridRowCount, gridColumnCount, cells!!)

        // The throttle is cleared so the player's first tap after the reset is not rejected.
        ClickThrottle.lastClickTime = 0
    }
}
