/*
 * Runs a five-round multiplayer grid level where the player taps items that carry either of two
 * target images. generateGame reads the two targets from the first two generated entries and takes
 * the round's required tap count from the generator. It then shuffles the grid. onItemClicked
 * counts matching taps toward that required count and fails the round on the first wrong image.
 * shouldAnimateOut gates the view's animations on game state, and updateViewGeneratedGame picks
 * the ask title by round number.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerColorCoordinationLevel31PresenterImpl(
	levelsUsecaseFactory: LevelsUsecaseFactory,
	localUserProfileFactory: LocalUserProfileFactory,
	mediaRepository: MediaRepository,
	cloudUserProfileFactory: CloudUserProfileFactory,
	leaderboardFactory: LeaderboardFactory,
	executionContext: ExecutionContext,
	interstitialAdRepository: InterstitialAdRepository,
	analyticsRepository: AnalyticsRepository,
	private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
	multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
	multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel31View>(
	levelsUsecaseFactory,
	localUserProfileFactory,
	mediaRepository,
	cloudUserProfileFactory,
	leaderboardFactory,
	executionContext,
	interstitialAdRepository,
	analyticsRepository,
	baseColorGeneratorLevel,
	multiplayerGameLogicApiRepository,
	multiplayerApiObserver
), MultiplayerColorCoordinationLevel31Presenter {

	/**
	 * Image values that count as correct this round; a tap matching either of them counts.
	 */
	private var correctImage1: Int = 0
	private var correctImage2: Int = 0
	/**
	 * Correct taps so far this round, compared with correctNeededToWinRound.
	 */
	private var currentImages: Int = 0

	/**
	 * Matches the five ask titles chosen in updateViewGeneratedGame.
	 */
	override fun getTotalRounds() = 5
	override fun getMaxHintsPerLevel() = 7
	override fun getMaxHintsPerRound() = 2

	init {
		setUseYourOwnHintSuccess(true)
	}

	override fun generateGame() {
		super.generateGame()
		// The targets must be read before the shuffle below, because afterwards positions 0 and 1
		// hold any entries. A null array throws here.
		correctImage1 = array!![0].second.toInt()
		correctImage2 = array!![1].second.toInt()
		correctNeededToWinRound = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
		Collections.shuffle(array!!)
		currentImages = 0
	}

	override fun updateViewGeneratedGame() {
		super.updateViewGeneratedGame()
		// Any other round value sets no ask title.
		when (round) {
			1 -> view.setAskTitle1()
			2 -> view.setAskTitle2()
			3 -> view.setAskTitle3()
			4 -> view.setAskTitle4()
			5 -> view.setAskTitle5()
		}
	}

	override fun onItemClicked(itemColor: Int, itemImage: Int, itemId: Int) {
		if (!isAllowGameClick()) return
		vibrateShortClickIfNeeded()
		playClickIfNeeded()
		// Example: with correctNeededToWinRound at 3, three taps on either target image make
		// currentImages 3 and the round is won. A tap on any other image fails the round at once,
		// even after two correct taps.
		if (itemImage != correctImage1 && itemImage != correctImage2) {
			onGameFailed()
			view.setFailed(0, 0, itemId)
			view.setCorrect(0, correctImage1, 0)
			view.setCorrect(0, correctImage2, 0)
		} else {
			currentImages++
			if (currentImages >= correctNeededToWinRound) {
				onGameCorrect()
			}
			// The item animates out after onGameCorrect has already run, including on the winning
			// tap.
			view.animateOutColorById(itemId)
		}
	}

	/**
	 * itemId is ignored; the answer depends only on the game having started and not yet being
	 * over.
	 */
	override fun shouldAnimateOut(itemId: Int): Boolean {
		return !isGameOver && isGameStarted
	}

	/**
	 * After the base handling, the fifty-fifty effect is called with false and zeros, so no target
	 * image is passed.
	 */
	override fun onHelpHintSuccessConsumed() {
		super.onHelpHintSuccessConsumed()
		view.setFityFifty(false, 0, 0, 0)
	}
}
