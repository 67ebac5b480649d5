/*
 * Runs a grid level where the player taps pair sums in a set order. onLevelChanged copies
 * levelItems into pairQueue, reversed on even rounds, then shuffles levelItems for display.
 * onTileTapped checks each tapped value against the queue head: a wrong value puts the pair back,
 * and a right value removes it. useHint replays up to two correct taps. onSaveMeConsumed rebuilds
 * the grid from the pairs still waiting.
 */
package app.game.level2

import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.levels.GridLevelPresenter
import app.quiz.PairSetGenerator
import app.quiz.ChoiceGridFragment as PairSumFragment
import app.game.levels.GridLevelView
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import throttle.ClickThrottle
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment
import java.util.ArrayDeque

class PairSumLevel(
  levelsUseCaseFactory: LevelsUseCaseFactory,
  localUserProfileFactory: LocalUserProfileFactory,
  mediaRepository: MediaRepository,
  cloudUserProfileFactory: CloudUserProfileFactory,
  leaderboardFactory: LeaderboardFactory,
  executionContext: SchedulerProvider,
  interstitialAdRepository: InterstitialAdRepository,
  analyticsRepository: AnalyticsRepository,
  pairSetGenerator: PairSetGenerator
) : GridLevelPresenter(
  levelsUseCaseFactory,
  localUserProfileFactory,
  mediaRepository,
  cloudUserProfileFactory,
  leaderboardFactory,
  executionContext,
  interstitialAdRepository,
  analyticsRepository,
  pairSetGenerator
) {
  /**
   * Pairs still to be tapped, in order; the head is the next expected sum.
   */
  val pairQueue = ArrayDeque<IntPair<Int, Int>>()
  /**
   * Sum of the most recently matched pair, or 0 before any match this round; onSaveMeConsumed
   * shows it after a save-me.
   */
  var lastSum = 0

  // Set by the level (the built twin's canUndoFirstRound: a save-me also on the first round); the base has no such step.
  var usesGridLayout = false

  /** Even rounds are tapped in reverse order of the sums, as the built 519 (MathLevel19PresenterImpl) plays them. */
  fun isReverseOrder(): Boolean = isEvenRound()

  init {
    usesGridLayout = true
    mode = 2
  }

  override fun onLevelChanged() {
    super.onLevelChanged()
    // Emptied so pairs from an earlier round do not stay in the queue.
    pairQueue.clear()
    // addFirst reverses the order: items [A, B, C] become queue C, B, A on even rounds, while
    // addLast keeps A, B, C.
    if (isReverseOrder()) {
      for (i in levelItems)
        pairQueue.addFirst(i)
    } else {
      for (i in levelItems)
        pairQueue.addLast(i)
    }
    lastSum = 0

    // Shuffled only after the queue is built, so the display order does not affect the tap order.
    levelItems.shuffle()
  }

  override fun onTileTapped(index: Int, c: Int, r: Int) {
    if (!canInteract()) return

    if (!ClickThrottle.canClick()) return

    observeCoins()
    observeProfile()

    // Removes the head; ArrayDeque.poll returns null when the queue is empty, so a tap needs at
    // least one pair waiting.
    val pair = pairQueue.poll()

    // The tapped index is compared with the pair's sum; expecting (3, 4) and tapping 9 puts the
    // pair back at the head, so 7 is still expected.
    if (pair.first + pair.second != index) {
      pairQueue.addFirst(pair)

      (levelView() as BaseGridLayoutLevelFragment).shakeMatchingCards(pair.first + pair.second, 0, 0)
      (levelView() as BaseGridLayoutLevelFragment).shakeCards(0, 0, r)

      onWrongAnswer()
    } else {
      // Recorded before the empty check, so the final match is also kept.
      lastSum = pair.first + pair.second
      if (pairQueue.isEmpty()) {
        finishLevel()
      } else {
        val sum = pair.first + pair.second
        val fragment = levelView() as PairSumFragment
        // Zoom out every grid cell that holds the matched sum
        for (i in 0 until fragment.getGridLayout().childCount) {
          val child = fragment.getGridLayout().getChildAt(i)
          // Every cell the fragment says holds this sum is zoomed out, including duplicates of the
          // same value.
          if (fragment.isMatchingCell(sum, 0, 0, child)) {
            fragment.animateZoomOut(fragment.getGridLayout().getChildAt(i))
          }
        }
      }
    }
  }

  override fun showGrid() {
    super.showGrid()
    // Chooses between two instruction strings by round parity; both are filled with the first and
    // last sums in the queue.
    val descending = !isReverseOrder()
    val instructionText = if (descending) {
      StringResources.getStringWithArgs(
        2131820855,
        pairQueue.peekFirst().let { (it.first + it.second).toString() },
        pairQueue.peekLast().let { (it.first + it.second).toString() }
      )
    } else {
      StringResources.getStringWithArgs(
        2131820856,
        pairQueue.peekFirst().let { (it.first + it.second).toString() },
        pairQueue.peekLast().let { (it.first + it.second).toString() }
      )
    }
    (levelView() as PairSumFragment).showInstruction(instructionText)
  }

    override fun useHint() {
        // Set before super.useHint runs.
        isInitialized = true
        super.useHint()

        // onTileTapped returns early when ClickThrottle.canClick() fails, so the last click time
        // is cleared before each simulated tap.
        ClickThrottle.lastClickTime = 0L

      // With two or more pairs left, the hint taps the head, and the second peek then sees the
      // next pair, because a correct tap polled the first; the toast names that second sum.
      if (pairQueue.size >= 2) {
          ClickThrottle.lastClickTime = 0L
          val pair = pairQueue.peek()
          onTileTapped(pair.first + pair.second, pair.second, 0)
          ClickThrottle.lastClickTime = 0L
          val nextPair = pairQueue.peek()
          onTileTapped(nextPair.first + nextPair.second, nextPair.second, 0)

          val sum = nextPair.first + nextPair.second
          ToastUtils.showToast(StringResources.getStringWithArg(2131820979, sum.toString()))
      } else if (pairQueue.size == 1) {
          val pair = pairQueue.peek()
          onTileTapped(pair.first + pair.second, pair.second, 0)
      }
  }

  override fun onSaveMeConsumed() {
    // Counts pairs already matched; when none are, the base save-me handling runs instead.
    val sizeDifference = levelItems.size - pairQueue.size
    if (sizeDifference == 0) {
      super.onSaveMeConsumed()
      return
    }

    onContinue()
    (levelView() as BaseGridLayoutLevelFragment).clearChildAnimations()

    levelItems.clear()
    levelItems.addAll(pairQueue)

    // Pads with one (0, 0) pair per matched pair so the grid keeps its size: 8 items with 3 left
    // gives 3 real pairs and 5 zero pairs.
    repeat(sizeDifference) {
      levelItems.add(IntPair(0, 0))
    }

    levelItems.shuffle()

    (levelView() as GridLevelView).animateChoices(gridColumnCount, gridRowCount, levelItems)

    ClickThrottle.lastClickTime = 0L
    // Shows the last matched sum only once a match has happened this round.
    if (lastSum != 0) {
      ToastUtils.showToast(StringResources.getStringWithArg(2131820979, lastSum.toString()))
    }
  }

  fun getRowCount() = 10

  fun getColumnCount(): Int = 4

  fun getVariant(): Int = 2
}

// The grid screen's card grid, under the getter name this level calls (a Kotlin property of the screen).
private fun BaseGridLayoutLevelFragment.getGridLayout() = gridLayout
