/*
 * Runs a level where generated cars move between lanes through view road animations and must reach
 * the garage matching their image. updateViewGeneratedGame colours the boxes, and startIfNeeded
 * launches the first car after four seconds. Each time a car leaves lane 1, the next car is
 * launched. onAnimationEndedOnDirection maps a lane and direction to the next lane or to a
 * failure. onAnimationEndedOnGarage checks the car's image and advances round for each correct
 * car. currentIndex, generated and isAnimationGameStarted are shared by these callbacks and reset
 * in generateGame.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MultitaskingLevel8PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                           localUserProfileFactory: LocalUserProfileFactory,
                                           mediaRepository: MediaRepository,
                                           cloudUserProfileFactory: CloudUserProfileFactory,
                                           leaderboardFactory: LeaderboardFactory,
                                           executionContext: ExecutionContext,
                                           interstitialAdRepository: InterstitialAdRepository,
                                           analyticsRepository: AnalyticsRepository, private val multitaskingLevel8Generator: MultitaskingLevel8Generator):
    MultitaskingLevel8Presenter, BaseLevelPresenterImpl<MultitaskingLevel8View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository) {

  /**
   * Null until generateGame runs; the later !! reads depend on that order.
   */
  private var generated: List<MultitaskingLevel3Item>? = null
  override fun getTotalRounds() = multitaskingLevel8Generator.totalRounds


  override fun generateGame() {
    // Launching starts at 1, so startNextCarAnimation never sends the item at index 0.
    currentIndex = 1
    generated = multitaskingLevel8Generator.generate()
    isAnimationGameStarted = false
  }

  override fun updateViewGeneratedGame() {
    view.setAskTitle()
    // Box positions are 1-based: image 0 colours box 1.
    multitaskingLevel8Generator.images.forEachIndexed { index, i ->
      view.setBoxColor(index + 1, i)
    }
    startIfNeeded()
  }

  private var isAnimationGameStarted = false
  private var currentIndex = 1

  override fun onResume() {
    super.onResume()
    // Retries the launch only when the cars have not yet been started.
    if(!isGameOver && isGameStarted && !isAnimationGameStarted) {
      startIfNeeded()
    }
  }

  private fun startIfNeeded() {
    // Prevents a second launch chain.
    if(isAnimationGameStarted) return
    // Rechecks the flag after the 4-second wait, because another path may have started the cars
    // meanwhile; errors go to view.handleError.
    disposables.add(Completable.timer(4L, TimeUnit.SECONDS, executionContext.postExecutionScheduler).subscribe({
      if(!isDestroyedActivity && !isAnimationGameStarted) {
        isAnimationGameStarted = true
        startNextCarAnimation()
      }
    }, { e -> view.handleError(e) }))

  }

  /**
   * Direction 2 moves to the next lane, and fails in lane 3. Direction 3 moves to lane+3, so lane
   * 1 goes to 4. Direction 1 sends lane 2 to 7 and lane 3 to 8, and fails elsewhere. Any other
   * direction fails.
   */
  override fun onAnimationEndedOnDirection(lane: Int, index: Int, image: Int, delay: Long, direction: Int) {
    if(isGameOver) return
    when(direction) {
      2 -> {
        if(lane == 3) {
          onGameFailed()
          view.animateFailed(lane)
        } else {
          view.startRoadAnimation(lane + 1, index, image, 0, delay)
        }
      }
      3 -> {
        view.startRoadAnimation(lane + 3, index, image, 0, delay)
      }
      1 -> {
        when(lane) {
          2 -> view.startRoadAnimation(7, index, image, 0, delay)
          3 -> view.startRoadAnimation(8, index, image, 0, delay)
          else -> {
            onGameFailed()
            view.animateFailed(lane)
          }
        }
      }
      else -> {
        onGameFailed()
        view.animateFailed(lane)
      }
    }

    // A car leaving lane 1 frees it, so the next car is launched unless the game has ended.
    if(lane == 1 && !isGameOver) startNextCarAnimation()
  }

  private fun startNextCarAnimation() {
    // Stops at getTotalRounds; with 5 rounds, items 1 to 4 are launched.
    if(currentIndex < getTotalRounds()) {
      view.startRoadAnimation(1, currentIndex, generated!![currentIndex].image, 0, generated!![currentIndex].duration)
      currentIndex++
    }
  }

  override fun onAnimationEndedOnGarage(lane: Int, index: Int, slot: Int, image: Int) {
    if(isGameOver) return

    System.out.println("Android onAnimationEndedOnGarage: $currentIndex, $round")

    // Checks the arriving car by its own index, not currentIndex.
    if(generated!![index].correctImage == image) {
      round ++
      updateRoundText()
      // After the last launch, a correct arrival wins only if isLastRound; earlier, the parked car
      // is just hidden.
      if(currentIndex >= getTotalRounds()) {
        if(isLastRound) {
          onGameCorrect()
        }
      } else {
        view.hideCar(index)
      }
    } else {
      view.animateFailed(lane)
      onGameFailed()
    }
  }

  override fun onGameFailed() {
    // Animations are stopped before the base failure handling runs.
    view.clearCurrentAnimations()
    super.onGameFailed()
  }

  override fun onRestartFabClicked() {
    super.onRestartFabClicked()
    view.clearCurrentAnimations()
    view.resetViews()
  }

  /**
   * Hints are off, passing a round is allowed up to 10 times, and arrows can change only while the
   * game is running.
   */
  override fun onInit() { }
  override fun canUseHelpHints() = false
  override fun canUseHelpPassRound() = true
  override fun getMaxHintsPerLevel() = 0
  override fun getMaxHintsPerRound() = 0
  override fun getMaxPassRoundPerLevel() = 10
  override fun canChangeArrows() = !isGameOver

  override fun onSaveMeSuccessConsumed() {
    // Set first so startIfNeeded cannot start a second chain; launching resumes at the item whose
    // index equals round.
    isAnimationGameStarted = true
    makeSaveMeConsumedModificationsNeeded()
    currentIndex = round
    view.resetViewsToInitial()
    startNextCarAnimation()
  }

  override fun playClicked() {
    vibrateClickIfNeeded()
    playClickIfNeeded()
  }
}
