/*
 * Runs a card-matching memory level in two phases: a memorize phase that shows every card face for
 * a 6000 ms mini timer, and a play phase that turns the cards down so the player can flip pairs.
 * isMemorizeSection picks the phase, canFlipCards gates taps during play, and flippedCards holds
 * the one face-up unmatched card. onMiniTimerEnd starts play; setFlipToImage, a help hint, a
 * restart or a finished round return to memorize. Taps are re-enabled from an Rx timer callback,
 * so that callback and onCardTapped both lock the presenter before writing canFlipCards.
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

class MemoryLevel18PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val memoryLevel11Generator: MemoryLevel18Generator) : BaseLevelPresenterImpl<MemoryLevel18View>(
        levelsUsecaseFactory = levelsUsecaseFactory,
        localUserProfileFactory = localUserProfileFactory,
        mediaRepository = mediaRepository,
        leaderboardFactory = leaderboardFactory,
        cloudUserProfileFactory = cloudUserProfileFactory,
        executionContext = executionContext,
        interstitialAdRepository = interstitialAdRepository,
        analyticsRepository = analyticsRepository
), MemoryLevel18Presenter {

    /**
     * True while faces are shown and a tap can only skip the wait; false while the player is
     * matching pairs.
     */
    private var isMemorizeSection: Boolean = true
    /**
     * Milliseconds a mismatched pair stays face up before turning down; taps stay blocked for the
     * same time.
     */
    private val delayFlipCard = 700L
    /**
     * Milliseconds after play begins, or after the third-tap reset, before taps are accepted.
     */
    private val delayCanFlipCards = 500L
    private var canFlipCards: Boolean = true
    /**
     * Pending re-enable timer; it is disposed whenever a new one is posted or the memorize phase
     * restarts, so an old timer cannot unlock taps.
     */
    private var canFlipCardsDisposable: Disposable? = null
    /**
     * Image ids in shuffled order; list position is the card's place in the layout given to
     * setImages.
     */
    private val imagesList = ArrayList<Int>()
    /**
     * Holds (cardId, cardTag) of the single face-up unmatched card, and is cleared after each
     * second tap.
     */
    private val flippedCards = ArrayList<RPairDouble<Int, Int>>()

    init {
        setPauseReadTextRounds(0)
    }

    /**
     * New images are drawn only in the memorize phase; a call during play keeps the current layout
     * and only resets flip state. Taps stay blocked until a timer re-enables them.
     */
    override fun generateGame() {
        flippedCards.clear()
        if (isMemorizeSection) {
            imagesList.clear()
            imagesList.addAll(memoryLevel11Generator.generate(round)!!.shuffled())
            super.generateGame()
        }

        canFlipCards = false
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        // The column count comes from the generator for the current round, so the grid shape can
        // change between rounds.
        view.setImages(imagesList, memoryLevel11Generator.getCardBackground(), memoryLevel11Generator.getColumns(round))
        setFlipToImage()
        showSkipMemorizeToastIfNeeded()
    }

    /**
     * Disposing first stops a pending timer from setting canFlipCards to true while faces are
     * being shown again.
     */
    fun setFlipToImage() {
        canFlipCardsDisposable?.dispose()
        flippedCards.clear()
        isMemorizeSection = true
        view.animateAllFlipToImage()
        view.setMemorizeText()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        // Memorize countdown of 6000 ms; onMiniTimerEnd below is where play begins.
        view.startMiniTimer(6000L)
    }

    /**
     * Restart returns to memorize, so the next generateGame draws new images, and cancels any
     * pending unlock.
     */
    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        canFlipCardsDisposable?.dispose()
        view.forceStopMiniTimer()
    }

    @Synchronized
    override fun onCardTapped(cardId: Int, cardTag: Int, isDown: Boolean) {
        if (!isGameOver && isGameStarted) {
            if (isMemorizeSection) {
                // Memorize taps are throttled by the 60 passed to allowClick; a tap only counts as
                // a skip when the mini timer is no longer animating.
                if (!RClickUtils.allowClick(60)) return
                vibrateClickIfNeeded()
                playClickIfNeeded()

                if (!view.isAnimatingMiniTimer()) {
                    updateUserSkippedMemorize()
                    view.stopMiniTimer()
                }

            } else if (canFlipCards) {
                vibrateClickIfNeeded()
                playClickIfNeeded()

                // Pair logic, for example: tap card 3 with tag 7, which is stored and shown. Then
                // tapping card 5 with tag 7 disables both, tapping card 5 with tag 2 is a
                // mismatch, and tapping card 3 again turns it back down.
                if (flippedCards.size == 0) {
                    flippedCards.add(RPairDouble(cardId, cardTag))
                    view.animateFlipToImage(cardId)
                } else if (flippedCards.size == 1) {

                    if (flippedCards[0].first != null && flippedCards[0].first == cardId) {//user clicked on the same card
                        view.animateFlipToCardImage(cardId)
                    } else if (flippedCards[0].second != null && flippedCards[0].second == cardTag) {//same card
                        view.animateFlipToImage(cardId)
                        view.disableCard(cardId)
                        view.disableCard(flippedCards[0].first!!)
                        // A match leaves taps open at once, with no delay.
                        canFlipCards = true
                    } else {
                        // Mismatch: taps are blocked, both cards turn down after delayFlipCard
                        // (700 ms), and flipping is re-enabled after the same delay.
                        view.animateFlipToImage(cardId)
                        canFlipCards = false
                        view.animateFlipToCardImage(cardId, flippedCards[0].first!!, delayFlipCard)
                        postCanFlipCards(delayFlipCard)
                    }
                    // After any second tap the pair is forgotten, so the next tap starts a new
                    // pair.
                    flippedCards.clear()
                } else {
                    flippedCards.forEach {
                        view.animateFlipToCardImage(it.first!!)
                        flippedCards.clear()
                        postCanFlipCards()
                    }
                }
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Guard so a second timer end during play does not turn the cards down again.
        if (!isMemorizeSection) return

        isMemorizeSection = false
        view.animateAllFlipToCardImage()
        view.setPlayText()
        // Cards turn down and taps open 500 ms later, which gives the flip animation time to run.
        postCanFlipCards()
    }

    fun postCanFlipCards() {
        postCanFlipCards(delayCanFlipCards)
    }

    private fun postCanFlipCards(delay: Long) {
        // Completable.timer emits on RxJava's computation scheduler by default, which is why the
        // write below takes the presenter lock.
        canFlipCardsDisposable?.dispose()
        canFlipCardsDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribe {
                    synchronized(this@MemoryLevel18PresenterImpl) {
                        canFlipCards = true
                    }
                }
    }

    override fun onCardsSuccessFinished() {
        // Set before onGameCorrect so the next round starts in memorize with freshly generated
        // images.
        isMemorizeSection = true
        onGameCorrect()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The help hint replays the memorize phase with the same images and restarts the 6000 ms
        // countdown.
        setFlipToImage()
        view.startMiniTimer(6000L)
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before the base call so the round that follows starts in the memorize phase.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    /**
     * Two hints per level, one per round, over two rounds.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 2
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getTotalRounds(): Int {
        return 2
    }

}
