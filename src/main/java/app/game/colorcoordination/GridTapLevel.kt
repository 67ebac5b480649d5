/*
 * Runs a grid level that ends on one tap of the right tile. On each level change, the target tile
 * index comes from layoutProvider.getCorrectCountToWinRound(levelNumber) and the tap counters are
 * reset. onTileTapped compares each throttled tap with that index. A hit removes the card and
 * finishes the level once enough hits are counted. A miss shakes the target and the tapped column,
 * then reports a wrong answer. The hint reveals the target tile.
 */
package app.game.colorcoordination

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import throttle.ClickThrottle
import app.game.levels.GridLevelView as BaseGridLayoutLevelFragment
import app.game.colorcoordination.CardGridView as BaseLevelView

class GridTapLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val layoutProvider: LevelDataSource
  ) : GridLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, layoutProvider) {

  /**
   * This is the index of the tile to tap, taken from getCorrectCountToWinRound and used as a tile
   * index rather than as a count.
   */
  private var targetIndex = 0
  private var tapCount = 0
  /**
   * This is set to 1 on every level change, so the first correct tap finishes the level.
   */
  private var tapsNeeded = 0

  init {
    // The presenter is marked initialised as soon as it is constructed.
    isInitialized = true
  }

  override fun onLevelChanged() {
    super.onLevelChanged()
    tapsNeeded = 1
    // The target is looked up for the current levelNumber, so onLevelChanged must run before any
    // tap is judged.
    targetIndex = layoutProvider.getCorrectCountToWinRound(levelNumber)
    tapCount = 0
  }

  override fun roundsCount(): Int = 0

  fun getGridLevel(): Int = 0

  override fun onTileTapped(index: Int, row: Int, column: Int) {
    // A tap is ignored when the level is inactive or comes within 100 ms of the last accepted tap.
    // In those cases no feedback plays and no answer is counted.
    if (!isActive() || !ClickThrottle.isAllowed(100)) return
    observeCoins()
    observeProfile()

    if (index == targetIndex) {
      tapCount++
      (view as BaseLevelView).removeCard(column)
      // The >= test ends the level on the hit that reaches tapsNeeded. With tapsNeeded at 1, that
      // is the first hit.
      if (tapCount >= tapsNeeded) finishLevel()
    } else {
      (view as BaseLevelView).shakeMatchingCards(targetIndex, 0, 0)
      (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, column)
      // A miss is reported only after both shake animations have been started, and the target
      // index stays the same so the player can try again.
      onWrongAnswer()
    }
  }

  override fun showGrid() {
    // The base grid is shown first, and the instruction is shown after it.
    super.showGrid()
    (view as BaseLevelView).showInstruction()
  }

  override fun useHint() {
    // The hint reveals the card at the target index on top of whatever the base hint does.
    super.useHint()
    (view as BaseGridLayoutLevelFragment).revealCards(targetIndex, 0, 0, true)
  }
}
