/*
 * Runs a twelve-round level in which each round paints two card views with the two colours of one
 * pair, placing them on the two sides at random. resetState rebuilds the pair list from
 * ColorPalettes2.createPalettes(), and onLevelPrepared reads the entry for the current levelNumber
 * from it. Because prepareInBackground does nothing, resetState must run before the first
 * onLevelPrepared, or the list is empty when it is read.
 */
package app.game.colorcoordination

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.media.MediaRepository
import app.palette.ColorPalettes2
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.RandomUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel22Fragment

class ColorPairRevealLevel(
  levelsUsecaseFactory: LevelsUseCaseFactory,
  localUserProfileFactory: LocalUserProfileFactory,
  mediaRepository: MediaRepository,
  cloudUserProfileFactory: CloudUserProfileFactory,
  leaderboardFactory: LeaderboardFactory,
  executionContext: SchedulerProvider,
  interstitialAdRepository: InterstitialAdRepository,
  analyticsRepository: AnalyticsRepository,
  private val cardSource: ColorPalettes2
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

  /**
   * Holds one colour pair per round, indexed by levelNumber - 1. It is filled only in resetState,
   * so reading it before a reset throws IndexOutOfBoundsException.
   */
  val cards = ArrayList<IntPair<Int, Int>>()

  /**
   * This is left empty: the pairs are built once per play, in resetState.
   */
  override fun prepareInBackground() {}

  fun getMaxRounds(): Int = 0

  fun getGridLevel(): Int = 0

  override fun resetState() {
    super.resetState()
    // The list is cleared first so that a replay replaces the pairs instead of appending a second
    // set behind the old ones, which would leave the old pairs at the front.
    cards.clear()
    cards.addAll(ColorPalettes2.createPalettes() as List<IntPair<Int, Int>>)
  }

  /**
   * There are twelve rounds; if levelNumber runs up to this count, level 12 reads cards[11], so
   * the palette list needs at least twelve pairs.
   */
  override fun roundsCount() = 12

  /**
   * Hints are switched off for this level.
   */
  override fun canUseHint(): Boolean = false

  override fun onLevelPrepared() {
    (view as BaseLevelFragment<*>).clearAnimations()
    // levelNumber is 1-based, so level 1 reads cards[0] and level 3 reads cards[2].
    val card = cards[levelNumber - 1]
    // A coin flip decides the sides. On true, first goes left and second goes right; on false they
    // swap, so the same pair can appear either way round on a replay.
    if(RandomUtils.random.nextBoolean()) {
      //if not reversed
      (view as ColorCoordinationLevel22Fragment).imageViewLeft.setCardBackgroundColor(card.first)
      (view as ColorCoordinationLevel22Fragment).imageViewRight.setCardBackgroundColor(card.second)
    } else {
      (view as ColorCoordinationLevel22Fragment).imageViewRight.setCardBackgroundColor(card.first)
      (view as ColorCoordinationLevel22Fragment).imageViewLeft.setCardBackgroundColor(card.second)
    }

    (view as ColorCoordinationLevel22Fragment).animateAskText(R.string.select_the_card_with_different_tiles)
  }
}
