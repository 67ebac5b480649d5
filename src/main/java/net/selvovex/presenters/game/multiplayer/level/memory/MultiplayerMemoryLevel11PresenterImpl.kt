/*
 * Runs a one-round multiplayer memory game in two phases. While isMemorizeSection is true, all
 * faces are shown and a 6000 ms mini timer runs. When the timer ends, onMiniTimerEnd turns every
 * card face down and opens taps through a 500 ms Rx timer. In play, onCardTapped keeps the first
 * face-up card in flippedCards and resolves it on the second tap. The view reports completion
 * through onCardsSuccessFinished.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel11Generator

class MultiplayerMemoryLevel11PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                 localUserProfileFactory: LocalUserProfileFactory,
                                                 mediaRepository: MediaRepository,
                                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                                 leaderboardFactory: LeaderboardFactory,
                                                 executionContext: ExecutionContext,
                                                 interstitialAdRepository: InterstitialAdRepository,
                                                 analyticsRepository: AnalyticsRepository,
                                                 private val memoryLevel11Generator: MemoryLevel11Generator,
                                                 multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                 multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerMemoryLevel11View>(levelsUsecaseFactory, localUserProfileFactory,
                                                                        mediaRepository, leaderboardFactory,
                                                                        cloudUserProfileFactory,
                                                                        executionContext, interstitialAdRepository, analyticsRepository,
                                                                        multiplayerGameLogicApiRepository, multiplayerApiObserver)
    , MultiplayerMemoryLevel11Presenter {

    private val imagesList = ArrayList<Int>()
    // First face-up card of the current attempt, stored as (image, position). It is cleared after
    // each second tap.
    private val flippedCards = ArrayList<RPairDouble<Int, Int>>()
    // True while faces are shown for memorizing. generateGame draws new images only while it is
    // true, which is why round-ending handlers set it first.
    private var isMemorizeSection: Boolean = true
    // Written in the Completable.timer callback, which RxJava runs on its computation scheduler by
    // default, and read in onCardTapped; hence @Volatile.
    @Volatile
    private var canFlipCards = true
    // Pending re-enable timers. clear() disposes any that have not fired yet, as done on reset,
    // hint or new layout.
    private val canFlipCardsTimers = CompositeDisposable()
    // delayFlipCard is the wait before a non-matching pair turns back. delayCanFlipCards is the
    // wait before taps are accepted again.
    private val delayFlipCard = 700L
    private val delayCanFlipCards = 500L

    init {
        pauseReadTextRounds = 0
    }

    override fun generateGame() {
        flippedCards.clear()

        // Outside the memorize phase, the current images are kept and the base generateGame is
        // skipped.
        if(isMemorizeSection) {
            imagesList.clear()
            imagesList.addAll( memoryLevel11Generator.generate(round)!!.shuffled())
            super.generateGame()
        }
        // Taps stay blocked until onMiniTimerEnd calls postCanFlipCards.
        canFlipCards = false
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        view.setImages(imagesList, memoryLevel11Generator.getCardBackground(), memoryLevel11Generator.getColumns(round))
        // Besides showing the faces, this drops any leftover selection and pending timers and
        // returns to the memorize phase.
        setFlipToImage()
        showSkipMemorizeToastIfNeeded()
    }

    fun setFlipToImage() {
        flippedCards.clear()
        canFlipCardsTimers.clear()
        isMemorizeSection = true
        view.animateAllFlipToImage()
        view.setMemorizeText()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        view.startMiniTimer(6000L)
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Restores the memorize phase so the next generateGame draws new images, and cancels
        // pending timers and the mini timer.
        isMemorizeSection = true
        canFlipCardsTimers.clear()
        view.forceStopMiniTimer()
    }

    @Synchronized
    override fun onCardTapped(image: Int, position: Int, isEnemy: Boolean) {
        // Taps are ignored before the game starts and after it ends. @Synchronized keeps two taps
        // from running this body at once.
        if(isGameOver || !isGameStarted) return
        if(isMemorizeSection) {
            if(!RClickUtils.allowClick(60L)) return
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // During memorize, a tap stops the mini timer and records the skip only when the view
            // reports the timer as not animating.
            if(!view.isAnimatingMiniTimer()) {
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            }

        }
        else {
            if(!canFlipCards) return
            else {
                vibrateClickIfNeeded()
                playClickIfNeeded()

                if(flippedCards.size == 0) {
                    flippedCards.add(RPairDouble(image, position))
                    view.animateFlipToImage(image)
                }
                else if(flippedCards.size == 1) {
                    // Different image and different position: taps lock, animateFlipToCardImage
                    // gets both images with the 700 ms delay, and taps reopen 500 ms later.
                    if(flippedCards[0].first != image && flippedCards[0].second != position) {
                        view.animateFlipToImage(image)
                        canFlipCards = false

                        val img = flippedCards[0].first
                        view.animateFlipToCardImage(image, img, delayFlipCard)
                        postCanFlipCards()
                    }
                    else if(flippedCards[0].first != image) {
                        view.animateFlipToImage(image)
                        view.disableCard(image)
                        view.disableCard(flippedCards[0].first)
                        canFlipCards = true
                    }
                    else {
                        // Same image as the face-up card: it turns face down again and the
                        // selection is dropped below.
                        view.animateFlipToCardImage(image)
                    }
                    flippedCards.clear()
                }
                else {
                    flippedCards.forEach {
                        view.animateFlipToCardImage(it.first)
                        flippedCards.clear()
                        postCanFlipCards()
                    }
                }

            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        // Only the first timer end in a memorize phase switches to play; later ends change
        // nothing.
        if(!isMemorizeSection) return

        isMemorizeSection = false
        view.animateAllFlipToCardImage()
        view.setPlayText()
        postCanFlipCards()
    }


    fun postCanFlipCards() {
        // Each call adds one 500 ms timer to the composite, so clearing the composite cancels
        // those not yet fired.
        canFlipCardsTimers.add(Completable.timer(delayCanFlipCards, TimeUnit.MILLISECONDS)
                .subscribe({
                   canFlipCards = true
                }))
    }

    override fun onCardsSuccessFinished() {
        // Set before onGameCorrect so a following generateGame draws a new image set.
        isMemorizeSection = true
        onGameCorrect()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint shows every face again and restarts the 6000 ms memorize timer, discarding the
        // current selection.
        setFlipToImage()
        view.startMiniTimer(6000L)
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before the base handler, so any generateGame it leads to draws new images.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun getMaxHintsPerLevel(): Int {
        return 2
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getTotalRounds(): Int {
        return 1
    }

}
