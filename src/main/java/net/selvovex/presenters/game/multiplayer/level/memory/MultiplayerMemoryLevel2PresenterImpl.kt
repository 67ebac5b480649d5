/*
 * Runs a pair-matching card round in two phases held in isMemorizeSection. In the memorize phase,
 * generateGame takes image values for the round from the generator and shuffles them. The view
 * then shows every card face up for a 6000 ms mini timer, and a tap skips the wait. When the timer
 * ends, all cards turn face down and flipping is re-enabled 500 ms later through postCanFlipCards.
 * In play, onCardTapped tracks up to two face-up cards in flippedCards, while canFlipCards blocks
 * taps during flip-back delays. The view reports completion through onCardsSuccessFinished. A
 * level has two rounds and allows two hints in total and one per round.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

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
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel3Generator

class MultiplayerMemoryLevel2PresenterImpl constructor(
		levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
		mediaRepository: MediaRepository,
		cloudUserProfileFactory: CloudUserProfileFactory,
		leaderboardFactory: LeaderboardFactory,
		executionContext: ExecutionContext,
		interstitialAdRepository: InterstitialAdRepository,
		analyticsRepository: AnalyticsRepository,
		private val memoryLevel2Generator: MemoryLevel3Generator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
)
	: MultiplayerBaseLevelPresenterImpl<MultiplayerMemoryLevel2View>(
		levelsUsecaseFactory,
        localUserProfileFactory,
		mediaRepository,
		leaderboardFactory,
		cloudUserProfileFactory,
		executionContext,
		interstitialAdRepository,
		analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver
), MultiplayerMemoryLevel2Presenter {

	override fun getMaxHintsPerLevel(): Int
		= 2

	override fun getMaxHintsPerRound(): Int
		= 1

    override fun getTotalRounds(): Int
        = 2

	private var isMemorizeSection = true
	/**
	 * Holds the face-up cards of the current attempt as (image, index) pairs; it holds at most one
	 * between taps.
	 */
	private val flippedCards = ArrayList<RPairDouble<Int, Int>>()
	private val imagesList = ArrayList<Int>()

	/**
	 * Written from the timer's thread, since Completable.timer runs on RxJava's computation
	 * scheduler by default, and read in onCardTapped.
	 */
	@Volatile
	private var canFlipCards = true
	/**
	 * Only one re-enable timer is pending at a time; it is cancelled on regeneration, on
	 * re-memorize and on restart.
	 */
	private var canFlipCardsDisposable: Disposable? = null
	private val delayFlipCard = 700L
	private val delayCanFlipCards = 500L

	override fun generateGame() {
		// Clears any half-made attempt on every generation, while images are rebuilt only for a
		// new memorize phase.
		flippedCards.clear()
		if(isMemorizeSection) {
			imagesList.clear()
			val elementIndex = memoryLevel2Generator.generate(round)
			// Throws if the generator returns null; the shuffle changes card placement on each
			// generation.
			imagesList.addAll(elementIndex!!.shuffled())
			super.generateGame()
		}

		// Cancels any pending re-enable and blocks flipping until the memorize timer ends and
		// postCanFlipCards runs.
		canFlipCardsDisposable?.dispose()
		canFlipCards = false
	}

	override fun updateViewGeneratedGame() {
		view.resetViewsToInitial()
		view.setImages(imagesList, memoryLevel2Generator.cardBackground, memoryLevel2Generator.getColumns(round))
		// Turns all cards face up and re-enters the memorize phase.
		setFlipToImage()
		showSkipMemorizeToastIfNeeded()
	}

	@Synchronized
	override fun onCardTapped(image: Int, index: Int, flag: Boolean) {
		if (isGameOver() || !isGameStarted()) return

		if(isMemorizeSection) {
			// While memorizing, a tap that passes the 60 ms throttle skips the countdown instead
			// of flipping a card.
			if(!RClickUtils.allowClick(60)) return
			vibrateClickIfNeeded()
			playClickIfNeeded()
            if(view.isAnimatingMiniTimer()) return // nothing to do until the animation of skipping ends

			view.stopMiniTimer()
			updateUserSkippedMemorize()
			return
		}

		if(!canFlipCards) return

		vibrateClickIfNeeded()
		playClickIfNeeded()

		if (flippedCards.size == 0) {
			flippedCards.add(RPairDouble(image, index))
			view.animateFlipToImage(image)
		} else if (flippedCards.size == 1) {
			// Two taps match when their image values differ and their index values are equal; an
			// equal image means the same card was tapped twice.
			if (flippedCards[0].first != image) {
				if (flippedCards[0].second != index) {

					view.animateFlipToImage(image)

					// On a mismatch, taps lock, both cards flip back after 700 ms, and taps unlock
					// 500 ms after this tap.
					canFlipCards = false
					view.animateFlipToCardImage(image, flippedCards[0].first, delayFlipCard)

					postCanFlipCards()
				} else {
					view.animateFlipToImage(image)
					// A matched pair is disabled and stays face up.
					view.disableCard(image)
					view.disableCard(flippedCards[0].first)

					canFlipCards = true
				}
			} else {
				// the same card was tapped again, flip it back
				view.animateFlipToCardImage(image)
			}
			flippedCards.clear()
		} else {
			for(pair in flippedCards) {
				view.animateFlipToCardImage(pair.first)
				flippedCards.clear()
				postCanFlipCards()
			}
		}
	}

	/**
	 * Disposes the previous timer so only the latest one sets canFlipCards to true, 500 ms after
	 * this call.
	 */
	fun postCanFlipCards() {
		canFlipCardsDisposable?.dispose()
		canFlipCardsDisposable = Completable.timer(delayCanFlipCards, TimeUnit.MILLISECONDS).subscribe(
				Action { canFlipCards = true }
		)
	}

	override fun onLayoutAnimatedIn() {
		super.onLayoutAnimatedIn()
		// Opens a 6000 ms memorize window each time the layout appears.
		view.startMiniTimer(6000L)
	}

	override fun onHelpHintSuccessConsumed() {
		super.onHelpHintSuccessConsumed()

		// A help hint shows the faces again, drops any partial attempt and restarts the 6000 ms
		// window.
		setFlipToImage()
		view.startMiniTimer(6000L)
	}

	fun setFlipToImage() {
		canFlipCardsDisposable?.dispose()
		flippedCards.clear()
		isMemorizeSection = true
		view.animateAllFlipToImage()
		view.setMemorizeText()
	}

	override fun onMiniTimerEnd() {
		super.onMiniTimerEnd()
		// Ignored outside the memorize phase; otherwise the cards turn face down and the play
		// prompt is shown.
		if(!isMemorizeSection) return
		isMemorizeSection = false
        view.animateAllFlipToCardImage()
        view.setPlayText()

        postCanFlipCards()
	}

	override fun onCardsSuccessFinished() {
        // Set before onGameCorrect so the next generation builds and shows fresh images.
        isMemorizeSection = true
        onGameCorrect()
	}

	override fun onHintPassRoundSuccessConsumed() {
		isMemorizeSection = true
		super.onHintPassRoundSuccessConsumed()
	}

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()

        isMemorizeSection = true
        // Cancels any pending re-enable so it cannot fire into the reset round.
        canFlipCardsDisposable?.dispose()
        view.forceStopMiniTimer()
    }
}
