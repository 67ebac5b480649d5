/*
 * Runs a level in which generated cars are launched one by one into lane 1 and then moved across
 * lanes by the view. generateGame fills the item list, and updateViewGeneratedGame paints the
 * boxes and launches the first car after a four-second wait. Each car that leaves lane 1 triggers
 * the next launch, so launches chain off view callbacks. A car reaching its garage wins a round
 * when its correctImage matches the selected image, and a mismatch or a bad direction fails the
 * game.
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

class MultitaskingLevel3PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val multitaskingLevel1Generator: MultitaskingLevel3Generator
) : BaseLevelPresenterImpl<MultitaskingLevel3View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MultitaskingLevel3Presenter {

    /**
     * Items from the generator; null until generateGame runs, and every `!!` below needs that call
     * first.
     */
    private var generated: List<MultitaskingLevel3Item>? = null

    /**
     * Keeps the delayed first launch from happening twice when startIfNeeded is called again, for
     * example from onResume.
     */
    private var isAnimationGameStarted = false

    /**
     * Index of the next item to launch, starting at 1.
     */
    private var currentIndex = 1

    override fun generateGame() {
        currentIndex = 1
        generated = multitaskingLevel1Generator.generate()
        isAnimationGameStarted = false
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle()

        if (round == 1) {
            view.pauseTimerForSeconds(4)
        }

        // Box positions are 1-based: image i of the generator goes to box i + 1.
        for ((i, image) in multitaskingLevel1Generator.getImages().withIndex()) {
            view.setBoxColor(i + 1, image)
        }

        startIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        // Reschedules the first launch for a running game whose cars have not started yet.
        if (!isGameOver && isGameStarted && !isAnimationGameStarted) {
            startIfNeeded()
        }
    }

    private fun startIfNeeded() {
        if (isAnimationGameStarted) return
        disposables.add(Completable.timer(4, TimeUnit.SECONDS)
            .subscribe({
                // The flag is checked again here because several timers may be pending, and only
                // the first one to fire launches a car.
                if (!isDestroyedActivity && !isAnimationGameStarted) {
                    isAnimationGameStarted = true
                    startNextCarAnimation()
                }
            }, { view.handleError(it) }))
    }

    override fun onAnimationEndedOnDirection(lane: Int, index: Int, image: Int, duration: Long, direction: Int) {

        if (isGameOver) return

        // direction 2 advances one lane, direction 3 advances three lanes, anything else fails
        when(direction) {
            // For example, a car ending in lane 1 continues in lane 2 with direction 2 and in lane
            // 4 with direction 3; ending in lane 3 with direction 2 fails.
            2 -> {
                if(lane == 3) {
                    onGameFailed()
                    view.animateFailed(lane)
                }else{
                    view.startRoadAnimation(lane + 1, index, image, 0, duration)
                }
            }
            3 -> {
                view.startRoadAnimation(lane + 3, index, image, 0, duration)
            }
            else -> {
                onGameFailed()
                view.animateFailed(lane)
            }
        }

        // A car leaving lane 1 frees that lane for the next car.
        if(lane == 1 && !isGameOver) {
            startNextCarAnimation()
        }
    }

    private fun startNextCarAnimation() {
        // Stops once currentIndex reaches totalRounds; with totalRounds 5, only indices 1 to 4 are
        // ever launched.
        if(currentIndex < totalRounds) {
            view.startRoadAnimation(1, currentIndex, generated!![currentIndex].image, 0, generated!![currentIndex].duration)
            currentIndex++
        }
    }

    override fun onAnimationEndedOnGarage(lane: Int, index: Int, image: Int, selectedImage: Int) {
        if (isGameOver) return

        println("Android onAnimationEndedOnGarage: $currentIndex, $round")

        // index is the item the view reports, not currentIndex, since several cars can be on the
        // road at once.
        if (generated!![index].correctImage == selectedImage) {
            round++
            updateRoundText()

            // Cars that arrive while items remain to launch are hidden; once all items are
            // launched, the level ends when isLastRound holds.
            if(currentIndex >= totalRounds) {
                if(isLastRound) {
                    onGameCorrect()
                }
            }else{
                view.hideCar(index)
            }
        }else{
            view.animateFailed(lane)
            onGameFailed()
        }
    }

    override fun onGameFailed() {
        view.clearCurrentAnimations()

        super.onGameFailed()
    }

    override fun onRestartFabClicked() {
        super.onRestartFabClicked()
        view.clearCurrentAnimations()
        view.resetViews()
    }

    override fun canChangeArrows(): Boolean {
        return !isGameOver
    }

    override fun onSaveMeSuccessConsumed() {
        // Set first, so that a pending or later delayed start cannot launch a second car alongside
        // the one below.
        isAnimationGameStarted = true
        makeSaveMeConsumedModificationsNeeded()

        // Resumes launching at the item matching the current round, and launches it at once
        // instead of after the four-second wait.
        currentIndex = round
        view.resetViewsToInitial()
        startNextCarAnimation()
    }

    override fun playClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun getTotalRounds(): Int {
        return multitaskingLevel1Generator.getTotalRounds()
    }

    /**
     * Only round passing is offered, up to 10 per level; hints are off, with limits of zero.
     */
    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun canUseHelpPassRound(): Boolean {
        return true
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getMaxPassRoundPerLevel(): Int {
        return 10
    }

    override fun onInit() {
    }

}
