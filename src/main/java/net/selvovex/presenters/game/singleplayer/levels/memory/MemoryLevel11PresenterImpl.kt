/*
 * Runs a two-round memory card game: each round shows a shuffled grid of images face up for a 6000
 * ms mini timer, then turns the cards face down so the player opens them two at a time to find
 * matching images. isMemorizeSection splits each round into a memorize phase and a play phase, and
 * generateGame draws new images only while it is true, so regenerating during play keeps the same
 * grid. canFlipCards gates taps in the play phase. A single RxJava timer held in canFlipDisposable
 * reopens it, and each new timer, restart or regeneration disposes the old one first. Tap handling
 * and the timer callback share the object lock because the timer fires on another thread.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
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
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel11PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val memoryLevel11Generator: MemoryLevel11Generator)
    : BaseLevelPresenterImpl<MemoryLevel11View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel11Presenter {

    /** The view as the Java-style getView() calls below read it (the base keeps it as the Kotlin property `view`). */
    @JvmName("level11View") private fun getView(): MemoryLevel11View = view

    init {
        setPauseReadTextRounds(0)
    }

    /**
     * True while card faces are shown for memorizing. It is cleared only when the mini timer ends,
     * and set again by restart, hints, a finished round or setFlipToImage.
     */
    private var isMemorizeSection = true
    /**
     * Holds the one face-up card, as (card id, image id), that is waiting for its partner. It is
     * emptied after every second tap.
     */
    private val flippedCards = ArrayList<RPairDouble<Int, Int>>()
    private val imagesList = ArrayList<Int>()
    /**
     * False from generateGame until the play-phase timer fires, and again while a mismatched pair
     * turns back.
     */
    private var canFlipCards = true
    private var canFlipDisposable: Disposable? = null
    private val delayFlipCard = 700L
    private val delayCanFlipCards = 500L

    /**
     * Always clears the open card and locks flipping; only the end of the mini timer unlocks it.
     */
    override fun generateGame() {
        flippedCards.clear()

        if(isMemorizeSection) {
            imagesList.clear()
            // Shuffling places matching images at random grid positions.
            imagesList.addAll(memoryLevel11Generator.generate(getRound()).shuffled())

            super.generateGame()
        }

        canFlipDisposable?.dispose()
        canFlipCards = false
    }

    override fun updateViewGeneratedGame() {
        getView().resetViewsToInitial()
        // The column count comes from the generator for each round, so the two rounds can use
        // different grid widths.
        getView().setImages(imagesList, memoryLevel11Generator.getCardBackground(), memoryLevel11Generator.getColumns(getRound()))
        setFlipToImage()
        showSkipMemorizeToastIfNeeded()
    }

    fun setFlipToImage() {
        flippedCards.clear()
        isMemorizeSection = true
        getView().animateAllFlipToImage()
        getView().setMemorizeText()
    }

    /**
     * The 6000 ms memorize timer starts only once the layout has animated in, not when the grid is
     * set.
     */
    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        getView().startMiniTimer(6000L)
    }

    /**
     * Returns to memorize mode so the next generateGame draws new images. Disposing the timer
     * stops a stale unlock from firing, and the mini timer is forced off.
     */
    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        canFlipDisposable?.dispose()
        getView().forceStopMiniTimer()
    }

    override fun getMaxHintsPerLevel() = 2
    override fun getMaxHintsPerRound() = 1

    override fun getTotalRounds() = 2

    /**
     * Taps before the game starts or after it is over are ignored. Example: tapping card 3 (image
     * 7) and then card 5 (image 7) disables both cards. If card 5 shows image 4 instead, the pair
     * turns back and taps stay blocked for 700 + 500 = 1200 ms.
     */
    @Synchronized override fun onCardTapped(cardId: Int, imageId: Int, isHidden: Boolean) {
        if(isGameOver() || !isGameStarted())
            return
        if(isMemorizeSection) {
            if(!RClickUtils.allowClick(60)) return
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // a tap during memorizing skips the rest of the memorize time
            if(!getView().isAnimatingMiniTimer()) {
                getView().stopMiniTimer()
                updateUserSkippedMemorize()
            }
        } else {
            if(!canFlipCards) return

            vibrateClickIfNeeded()
            playClickIfNeeded()

            // First card of a pair: show its face and remember it.
            if(flippedCards.size == 0) {
                flippedCards.add(RPairDouble(cardId, imageId))
                getView().animateFlipToImage(cardId)

            } else if(flippedCards.size == 1) {
                // A different card goes on to the image comparison. Tapping the same card again
                // falls to the else branch, which turns it face down without counting as an
                // attempt.
                if (flippedCards[0].first == null || flippedCards[0].first != cardId) {
                    if (flippedCards[0].second == null || flippedCards[0].second != imageId) {
                        //fail
                        getView().animateFlipToImage(cardId)
                        canFlipCards = false
                        // Passes the new card, the first card's id and the 700 ms delay to the
                        // view so it can turn the mismatched pair back.
                        getView().animateFlipToCardImage(cardId, flippedCards[0].first, delayFlipCard)
                        // Taps reopen 500 ms after the pair starts turning back at 700 ms.
                        postCanFlipCards(delayFlipCard + delayCanFlipCards)
                    } else {
                        //correct
                        getView().animateFlipToImage(cardId)
                        // Both matched cards are disabled in the view, and flipping stays open for
                        // the next pair.
                        getView().disableCard(cardId)
                        getView().disableCard(flippedCards[0].first)
                        canFlipCards = true

                    }
                } else {
                    getView().animateFlipToCardImage(cardId)
                }
                flippedCards.clear()

            } else {
                //too fast
                flippedCards.forEach {
                    getView().animateFlipToCardImage(it.first)
                    flippedCards.clear()
                    postCanFlipCards()
                }

            }
        }
    }

    /**
     * Only the first timer end in a memorize phase switches to play: the cards turn face down and
     * taps open 500 ms later. Later timer ends return early.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        if(!isMemorizeSection)
            return

        isMemorizeSection = false
        getView().animateAllFlipToCardImage()
        getView().setPlayText()

        postCanFlipCards()
    }

    /**
     * Public variant that uses the 500 ms default delay.
     */
    fun postCanFlipCards() {
        postCanFlipCards(delayCanFlipCards)
    }

    /**
     * Disposing first keeps at most one pending unlock. Completable.timer without a scheduler
     * fires on RxJava's computation thread, hence the synchronized write.
     */
    private fun postCanFlipCards(delay: Long) {
        canFlipDisposable?.dispose()
        canFlipDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS).subscribe { synchronized(this) { canFlipCards = true } }
    }

    /**
     * Called when all pairs are found. Resetting the flag makes the next generateGame draw new
     * images.
     */
    override fun onCardsSuccessFinished() {
        isMemorizeSection = true
        onGameCorrect()
    }

    /**
     * Shows all faces again with a fresh 6000 ms memorize timer; play resumes when that timer
     * ends.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        setFlipToImage()
        getView().startMiniTimer(6000)
    }

    /**
     * The flag is set before the base handles the pass, so any regeneration the base triggers
     * draws fresh images.
     */
    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

}
