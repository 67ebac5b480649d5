/*
 * Runs a card-matching memory round. The generated images are shuffled and shown face up for a
 * 6-second mini timer, then all are turned face down and the player flips cards two at a time.
 * flippedCards holds at most the one card waiting for its partner, and the partner matches when
 * its second value equals the held one. canFlipCards gates taps and is re-enabled by RxJava timers
 * once flip animations finish. The view signals that all pairs are found through
 * onCardsSuccessFinished, which resets to the study phase before reporting success.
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
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel3PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                localUserProfileFactory: LocalUserProfileFactory,
                                mediaRepository: MediaRepository,
                                cloudUserProfileFactory: CloudUserProfileFactory,
                                leaderboardFactory: LeaderboardFactory,
                                executionContext: ExecutionContext,
                                interstitialAdRepository: InterstitialAdRepository,
                                analyticsRepository: AnalyticsRepository,
                                private val memoryLevel2Generator: MemoryLevel3Generator) : BaseLevelPresenterImpl<MemoryLevel3View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel3Presenter {

    private var isMemorizeSection = true
    /**
     * Each entry is (cardId, cardPosition); the position acts as the pairing key compared against
     * the next tapped card.
     */
    private val flippedCards: ArrayList<RPairDouble<Int, Int>>
    private val imagesList = ArrayList<Int>()
    private var canFlipCards = true
    /**
     * Length of the mismatch turn-back animation; flipping stays blocked for the same time.
     */
    private val delayFlipCard = 700L
    /**
     * Pause after cards are turned face down before taps may flip them.
     */
    private val delayCanFlipCards = 500L


    init {
        flippedCards = ArrayList()

        setPauseReadTextRounds(0)
    }


    /**
     * Images are only reshuffled, and the base generation run, in the study phase; flipping is
     * always blocked here until the timer end re-enables it.
     */
    override fun generateGame() {
        flippedCards.clear()
        if (isMemorizeSection) {
            imagesList.clear()
            // The generator must not return null for a round, or !! throws.
            imagesList.addAll(memoryLevel2Generator.generate(round)!!.shuffled())
            super.generateGame()
        }
        this.canFlipCards = false
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        view.setImages(imagesList, memoryLevel2Generator.cardBackground, memoryLevel2Generator.getColumns(round))
        setFlipToImage()
        showSkipMemorizeToastIfNeeded()
    }

    /**
     * Shows every card face up and returns to the study phase, dropping any half-made pair.
     */
    fun setFlipToImage() {
        flippedCards.clear()
        isMemorizeSection = true
        view.animateAllFlipToImage()
        view.setMemorizeText()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        view.startMiniTimer(6000)
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    @Synchronized
    override fun onCardTapped(cardId: Int, cardPosition: Int, isSelected: Boolean) {
        // Taps before the game starts or after it ends do nothing.
        if (isGameOver || !isGameStarted)
            return


        // In the study phase a tap, throttled at 60 ms, skips memorizing only if the mini timer is
        // not mid-animation; it returns either way, so no card is flipped.
        if (isMemorizeSection && RClickUtils.allowClick(60)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (!view.isAnimatingMiniTimer()) {
                updateUserSkippedMemorize()
                view.stopMiniTimer()
            }
            return
        }

        if (!canFlipCards)
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()
        // The first card of a pair is only remembered and turned face up.
        if (flippedCards.size == 0) {
            flippedCards.add(RPairDouble(cardId, cardPosition))
            view.animateFlipToImage(cardId)
        } else if (flippedCards.size == 1) {
            if (flippedCards[0].first == cardId) {
                // same card tapped again: turn it back
                view.animateFlipToCardImage(cardId)
            } else if (flippedCards[0].second == cardPosition) {
                // matching pair: keep both cards face up
                view.animateFlipToImage(cardId)
                // Both halves of a found pair are disabled so that further taps cannot turn them
                // back.
                view.disableCard(cardId)
                view.disableCard(flippedCards[0].first)
                canFlipCards = true
            } else {
                // On a mismatch, both cards are passed to the view with the 700 ms delay. Flipping
                // is re-enabled after the same delay.
                view.animateFlipToImage(cardId)
                canFlipCards = false
                view.animateFlipToCardImage(cardId, flippedCards[0].first, delayFlipCard)
                // The callback runs on RxJava's computation scheduler, so canFlipCards is set
                // outside this synchronized method.
                Completable.timer(delayFlipCard, TimeUnit.MILLISECONDS).subscribe {
                    canFlipCards = true
                }
            }
            // Every second tap, whatever its outcome, clears the pending card so the next tap
            // starts a new pair.
            flippedCards.clear()
        } else {
            for (rpd in flippedCards) {
                view.animateFlipToCardImage(rpd.first)
                flippedCards.clear()
                postCanFlipCards()
            }
        }
    }

    /**
     * Only the first timer end of a study phase turns the cards face down; flipping is allowed
     * after a 500 ms pause.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!isMemorizeSection) return
        isMemorizeSection = false
        view.animateAllFlipToCardImage()
        view.setPlayText()
        postCanFlipCards()
    }


    fun postCanFlipCards() {
        Completable.timer(delayCanFlipCards, TimeUnit.MILLISECONDS).subscribe {
            canFlipCards = true
        }
    }

    /**
     * The study flag is set first so that the next generateGame reshuffles new images.
     */
    override fun onCardsSuccessFinished() {
        isMemorizeSection = true
        onGameCorrect()
    }

    /**
     * A help hint shows all cards again and restarts the 6-second study timer.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        setFlipToImage()
        view.startMiniTimer(6000)
    }

    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    /**
     * Two hints per level, at most one per round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 2
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getTotalRounds(): Int {
        return view.getTotalRounds()
    }
}
