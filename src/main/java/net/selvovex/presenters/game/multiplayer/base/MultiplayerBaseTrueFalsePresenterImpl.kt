/*
 * Runs a multiplayer true/false level. Each restart or reload refills the item list from the
 * generator. Each round shows the item at index round minus one. A yes or no tap is checked
 * against that item's isPositive flag and reported to the base presenter as correct or failed,
 * with a failure animation on the tapped button.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

open class MultiplayerBaseTrueFalsePresenterImpl(
  levelsUsecaseFactory: LevelsUsecaseFactory,
  localUserProfileFactory: LocalUserProfileFactory,
  mediaRepository: MediaRepository,
  cloudUserProfileFactory: CloudUserProfileFactory,
  leaderboardFactory: LeaderboardFactory,
  executionContext: ExecutionContext,
  interstitialAdRepository: InterstitialAdRepository,
  analyticsRepository: AnalyticsRepository,
  private val logicLevel1Generator: BaseTrueFalseLevelGenerator,
  multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
  multiplayerApiObserver: MultiplayerApiObserver) :
    MultiplayerBaseLevelPresenterImpl<MultiplayerBaseTrueFalseView>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerBaseTrueFalsePresenter {

  /**
   * Filled only by onGameRestartingOrReloading. getRound() is read as 1-based, so round 1 uses
   * index 0. A read before the first fill, or past the generated size, throws
   * IndexOutOfBoundsException.
   */
  internal val logicItemsList: ArrayList<TrueFalseItem> = ArrayList()

  /**
   * The round count comes from the generator, not from the size of the list it produced.
   */
  override fun getTotalRounds(): Int = logicLevel1Generator.getTotal()

  override fun updateViewGeneratedGame() {
    view.resetViewsToInitial()
    view.loadQuestion(logicItemsList[getRound() - 1])
  }

  /**
   * Left empty because the items are built in onGameRestartingOrReloading instead.
   */
  override fun generateGame() {

  }

  override fun onGameRestartingOrReloading() {
    super.onGameRestartingOrReloading()
    // Cleared before refilling so a reload replaces the previous items rather than appending to
    // them.
    logicItemsList.clear()
    logicItemsList.addAll(logicLevel1Generator.generate())
  }

  /**
   * Points at the correct button: a positive item hints yes, otherwise no.
   */
  public override fun onHelpHintSuccessConsumed() {
    super.onHelpHintSuccessConsumed()
    when {
      logicItemsList[getRound() - 1].isPositive -> view.setHintToYes()
      else -> view.setHintToNo()
    }
  }

  /**
   * Hints are turned off here, with zero allowed per round and per level.
   */
  override fun canUseHelpHints(): Boolean = false

  override fun getMaxHintsPerRound() = 0

  override fun getMaxHintsPerLevel() = 0

  override fun onNoClicked() {
    // Ignored unless the base presenter allows game clicks and RClickUtils.allowClick(700) lets
    // the tap through.
    if (isAllowGameClick() && RClickUtils.allowClick(700)) {
      vibrateClickIfNeeded()
      playClickIfNeeded()
      when {
        // No is correct only for a non-positive item; a wrong no passes true so that the no button
        // animates.
        logicItemsList[getRound() - 1].isPositive -> failed(true)
        else -> success()
      }
    }
  }

  override fun onYesClicked() {
    if (isAllowGameClick() && RClickUtils.allowClick(700)) {
      vibrateClickIfNeeded()
      playClickIfNeeded()
      when {
        // Yes is correct only for a positive item; a wrong yes passes false so that the yes button
        // animates.
        logicItemsList[getRound() - 1].isPositive -> success()
        else -> failed(false)
      }
    }
  }

  private fun success() {
    onGameCorrect()
  }

  /**
   * isNoClick picks which button's failure animation plays before the base presenter records the
   * failure.
   */
  private fun failed(isNoClick: Boolean) {
    if (isNoClick) {
      view.animateNoFailed()
    } else {
      view.animateYesFailed()
    }
    onGameFailed()
  }


}
