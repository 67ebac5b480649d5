/*
 * Runs a multiplayer grid level where one tap decides the round. Each generated round sets a
 * target colour value. A tap on a matching item animates it out and wins, and any other colour
 * fails the round at once. onItemClicked and onHelpHintSuccessConsumed read the fields that
 * generateGame sets, so they use the current round's values only after generateGame has run. Both
 * hint caps are zero, but the own-hint reward turned on in init shows the target colour through
 * the view's fifty-fifty call.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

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
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerColorCoordinationLevel21PresenterImpl(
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

) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel21View>(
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
), MultiplayerColorCoordinationLevel21Presenter {

	/**
	 * Colour value that each tap is compared with. It is set every round from the generator's
	 * getCorrectCountToWinRound(round) result.
	 */
	private var correctColor: Int = 0
	/**
	 * Correct taps so far this round; generateGame resets it to 0.
	 */
	private var tappedCount: Int = 0
	/**
	 * Correct taps needed to win; generateGame fixes it at 1, so the first matching tap wins the
	 * round.
	 */
	private var winningCount: Int = 0

	override fun getMaxHintsPerLevel() = 0
	override fun getMaxHintsPerRound() = 0

	init {
		setUseYourOwnHintSuccess(true)
	}

	/**
	 * Base generation runs first and the per-round state is reset after it, so a previous round's
	 * tappedCount never carries over.
	 */
	override fun generateGame() {
		super.generateGame()
		winningCount = 1
		correctColor = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
		tappedCount = 0
	}

	override fun updateViewGeneratedGame() {
		super.updateViewGeneratedGame()
		view.setAskTitle()
	}

	override fun onItemClicked(itemColor: Int, itemImage: Int, itemId: Int) {
		// The tap is dropped silently, with no sound or vibration, when the game does not accept
		// clicks or when RClickUtils.allowClick(100L) refuses it.
		if (!isAllowGameClick() || !RClickUtils.allowClick(100L)) return
		vibrateClickIfNeeded()
		playClickIfNeeded()
		// Example: with winningCount at 1, the first tap whose colour equals correctColor raises
		// tappedCount to 1. The item is then animated out, and after that onGameCorrect is called.
		if (itemColor == correctColor) {
			tappedCount++
			view.animateOut(itemId)
			if (tappedCount >= winningCount) {
				onGameCorrect()
			}
		} else {
			// On a wrong colour the view first marks the target colour and the tapped item, and
			// only then is the round failed.
			view.setCorrect(correctColor, 0, 0)
			view.setFailed(0, 0, itemId)
			onGameFailed()
		}
	}

	/**
	 * After the base handling, the view's fifty-fifty effect gets true and the target colour.
	 */
	override fun onHelpHintSuccessConsumed() {
		super.onHelpHintSuccessConsumed()
		view.setFityFifty(true, correctColor, 0, 0)
	}
}
