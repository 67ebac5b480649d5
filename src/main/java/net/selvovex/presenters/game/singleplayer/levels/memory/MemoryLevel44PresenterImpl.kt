/*
 * Runs a memory round on a grid of cards in two phases: images are shown face up while a mini
 * timer runs, then turned face down for recall. generateGame builds the round data and shuffles
 * the card order. updateViewGeneratedGame and onLayoutAnimatedIn show the cards and start the
 * timer. onMiniTimerEnd flips the cards and shows the question. onCardTapped checks each tap
 * against the round's target images. The isMemorizeSection flag is shared by these steps: it
 * decides whether a tap skips memorizing or flips a card, and whether generateGame makes new data.
 * canFlipCards stays false until shortly after the recall phase begins.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel44PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val memoryLevel2Generator: MemoryLevel44Generator
)
    : BaseLevelPresenterImpl<MemoryLevel44View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MemoryLevel44Presenter {
    /**
     * True while cards are face up for memorizing; it also decides whether the next generateGame
     * call regenerates the round.
     */
    private var isMemorizeSection: Boolean = false

    /**
     * Each pair holds the grid index and image id of a correctly flipped card, so the same index
     * is never counted twice.
     */
    private val flippedCards: ArrayList<RPairDouble<Int, Int>> = arrayListOf()
    private val imagesList: ArrayList<Int> = arrayListOf()
    /**
     * Is false from generateGame until postCanFlipCards runs, which blocks recall taps during the
     * flip-back animation.
     */
    private var canFlipCards = true

    /**
     * first is shown as the ask title, second holds the images laid out in the grid, and third
     * holds the image ids the player must find.
     */
    private var generatedValues: RPairTriple<String, List<Int>, List<Int>> = RPairTriple()

    init {

        pauseReadTextRounds = 0
        isMemorizeSection = true
    }

    /**
     * New values and the base generation step happen only in the memorize phase; otherwise the
     * current round data is kept.
     */
    override fun generateGame() {
        flippedCards.clear()
        if (isMemorizeSection){
            generatedValues = memoryLevel2Generator.generate(round)
            imagesList.clear()
            imagesList.addAll(generatedValues.second.shuffled())
            super.generateGame()
        }
        // Cleared in both branches, so every generation blocks recall taps until the timer ends.
        canFlipCards = false
    }

    /**
     * Lays out the shuffled images with the generator's background and column count for the round,
     * then starts the round face up.
     */
    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        view.setImages(imagesList, memoryLevel2Generator.getCardBackground(), memoryLevel2Generator.getColumns(round))
        setFlipToImage()
        showSkipMemorizeToastIfNeeded()
    }

    /**
     * Clears earlier recall picks and returns to the memorize phase; the hint path reuses this.
     */
    fun setFlipToImage(){
        flippedCards.clear()
        isMemorizeSection = true
        view.animateAllFlipToImage()
        view.setMemorizeText()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        view.startMiniTimer(memoryLevel2Generator.getMiniTimerDuration(round))
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    /**
     * Synchronized so that rapid taps cannot both pass the duplicate check and push the flipped
     * count past the success size.
     */
    @Synchronized
    override fun onCardTapped(index: Int, imageId: Int, isFlipped: Boolean) {
        if (isGameOver || !isGameStarted) return
        // In the memorize phase, a tap that passes allowClick(60) only gives feedback, and it may
        // skip the wait.
        if (isMemorizeSection && RClickUtils.allowClick(60)){
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // The skip is recorded only when the mini timer view is not animating.
            if (!view.isAnimatingMiniTimer()) {
                updateUserSkippedMemorize()
                view.stopMiniTimer()
            }
            return
        }
        if (!canFlipCards) return
        // Re-tapping a card that was already accepted is ignored, so it gives no feedback and is
        // not counted again.
        if (flippedCards.any { it.first == index }) return
        vibrateClickIfNeeded()
        playClickIfNeeded()


        view.animateFlipToImage(index)
        // Example: if third is [7, 9], tapping cards showing 7 and then 9 reaches size 2 and posts
        // success; tapping a card showing 3 fails the round at once.
        if (imageId in generatedValues.third){
            flippedCards.add(RPairDouble(index, imageId))
            if (flippedCards.size == generatedValues.third.size){
                postSuccess()
            }
        }else{
            view.animateFailed(index)
            onGameFailed()
        }
    }

    /**
     * The guard makes the switch to recall run once per memorize phase.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!isMemorizeSection) return

        isMemorizeSection = false
        view.animateAllFlipToCardImage()
        view.setAskTitle(generatedValues.first)
        postCanFlipCards()


    }

    /**
     * Recall taps are enabled 200 ms after the cards start flipping back.
     */
    fun postCanFlipCards(){
        Completable
            .timer(200, TimeUnit.MILLISECONDS)
            .subscribe{
                canFlipCards = true
            }
    }

    /**
     * Success is reported 500 ms after the last correct flip and is delivered on the
     * post-execution scheduler.
     */
    fun postSuccess(){
        Completable
            .timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(executionContext.postExecutionScheduler)
            .observeOn(executionContext.postExecutionScheduler)
            .subscribe{
                onGameCorrect()
            }
    }


    /**
     * After a failure every card is revealed and the target images from third are highlighted.
     */
    override fun onGameFailed() {
        super.onGameFailed()
        view.animateAllFlipToImage()
        view.animateCorrectImages(generatedValues.third)
    }

    /**
     * The flag is set before the base call so the next generateGame builds fresh values.
     */
    override fun onGameCorrect() {
        isMemorizeSection = true
        super.onGameCorrect()

    }


    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        setFlipToImage()
        view.startMiniTimer(memoryLevel2Generator.getMiniTimerDuration(round))
    }

    /**
     * Sets the memorize phase before the base pass logic runs, so that the next round regenerates.
     */
    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }
    /**
     * Allows two hints per level and one per round over three rounds.
     */
    override fun getMaxHintsPerLevel(): Int = 2

    override fun getMaxHintsPerRound(): Int = 1

    override fun getTotalRounds(): Int = 3

}
