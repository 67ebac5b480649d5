/*
 * Runs a level where the player puts a list of color strings back into a given order.
 * prepareInBackground loads that order for the current level from colorGenerator into colors.
 * onLevelPrepared enables the MathLevel22Fragment adapter and touch callback, then fills the
 * adapter with a reshuffled copy of colors. onSequenceProgress checks the player's arrangement
 * against colors. prepareInBackground must run first, since every later step reads colors.
 */
package app.game.level2

import app.game.base2.AbstractLevelPresenter
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.quiz.PairDeck
import app.ui.dispatch.RunnableTask
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel22Fragment
import java.util.ArrayList

class ColorSequenceLevel(
  levelsUseCaseFactory: LevelsUseCaseFactory,
  localUserProfileFactory: LocalUserProfileFactory,
  mediaRepository: MediaRepository,
  cloudUserProfileFactory: CloudUserProfileFactory,
  leaderboardFactory: LeaderboardFactory,
  executionContext: SchedulerProvider,
  interstitialAdRepository: InterstitialAdRepository,
  analyticsRepository: AnalyticsRepository,
  val colorGenerator: PairDeck
) : AbstractLevelPresenter(
  executionContext,
  interstitialAdRepository,
  analyticsRepository,
  mediaRepository,
  cloudUserProfileFactory,
  leaderboardFactory,
  levelsUseCaseFactory,
  localUserProfileFactory
), LevelPresenter {

  /**
   * Target order for the current level, refilled by prepareInBackground and read by useHint,
   * onLevelPrepared and onSequenceProgress.
   */
  val colors: ArrayList<String> = ArrayList()

  init {
  }

  /**
   * A tap on the screen clicks (vibration and sound, as the player's settings allow); the colors and adapter state are kept.
   */
  fun initSession() {
    observeCoins()
    observeProfile()
  }

  override fun prepareInBackground() {
    super.prepareInBackground()
    // Cleared before filling so that preparing the same level again does not append a second copy
    // of the colors.
    colors.clear()
    colors.addAll(colorGenerator.getPairsForLevel(level))
  }

  override fun useHint() {
    super.useHint()

    with(view() as MathLevel22Fragment) {
      // View.post queues the task on the recycler view's UI thread instead of running it inside
      // useHint.
      recyclerView.post(RunnableTask(24, this, colors))
    }
  }

  override fun onLevelPrepared() {
    (view() as MathLevel22Fragment).animateAskTitle(StringResources.getString(
      2131821270))
    (view() as MathLevel22Fragment).apply {
      with(adapter) {
        enabled = true
      }
      touchCallback?.enabled = true
    }

    with (view() as MathLevel22Fragment) {
      with(adapter) {
        // Replaces the adapter items with a copy whose order differs from colors;
        // notifyDataSetChanged then redraws the whole list.
        items.clear()
        items.addAll(
          colors.shuffleUntilDifferent()
        )

        notifyDataSetChanged()
      }
    }

    ClickThrottle.reset()
  }

  fun onSequenceProgress(sequence: ArrayList<String>) {
    // Ignores empty sequences, finished levels and levels not yet ready, so a late callback cannot
    // score.
    if (sequence.isEmpty()) return
    if (isFinished) return

    if (!isReady) return

    observeCoins()
    observeProfile()

    // The return inside the inline lambda leaves onSequenceProgress itself, so any mismatch skips
    // onCorrectAnswer; for colors [red, green, blue], the sequence [red, blue] fails at index 1.
    sequence.forEachIndexed { index, s ->
      if (s != colors[index]) return
    }

    onCorrectAnswer()

  }

  override fun roundsCount(): Int = 5

  companion object {
    // Reshuffles until the order differs from the original in at least one position
    @JvmStatic
    fun ArrayList<String>.shuffleUntilDifferent(): List<String> {
      // shuffled() returns a new list and leaves the receiver untouched; the loop returns it at
      // the first position that differs from the original, and otherwise the function calls itself
      // to try again (for [a, b], half the shuffles come back unchanged).
      val mixed = shuffled()

      forEachIndexed { index, s ->
        if (mixed[index] != s) return mixed
      }

      return shuffleUntilDifferent()
    }
  }
}
