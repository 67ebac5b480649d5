/*
 * Runs a tap-counting grid round in which the player must tap the target image a set number of
 * times. generateGame takes the required count and the target image id from item 0 of the
 * generated `array`, resets the tap counter, then shuffles. onItemClicked compares each tapped
 * image id with the target: a match animates that cell out and counts toward the goal, and any
 * miss fails the round at once. The standard hint limits are 0, and the hint callback instead
 * shows a fifty-fifty view built around the target image.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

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

class MultiplayerAttentionToDetailsLevel19PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerAttentionToDetailsLevel19View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver),
    MultiplayerAttentionToDetailsLevel19Presenter {

    /**
     * Number of correct taps needed, taken from `array[0].first` in each round.
     */
    private var winningCount = 0
    /**
     * Image resource id that counts as a correct tap; it is compared with the imageResID of the
     * clicked cell.
     */
    private var correctImageResId = 0
    /**
     * Correct taps so far; it is reset to 0 in generateGame so counts never carry over between
     * rounds.
     */
    private var tappedCount = 0

    init {
        // Set during construction, so the base presenter sees the flag before the first round is
        // generated.
        useYourOwnHintSuccess = true
    }

	/**
	 * Both hint limits are 0; hint help comes only through onHelpHintSuccessConsumed.
	 */
	override fun getMaxHintsPerLevel(): Int = 0

	override fun getMaxHintsPerRound(): Int = 0

    override fun generateGame() {
        super.generateGame()

        // Read before the shuffle so that both values come from the same entry.
        winningCount = array!![0].first
        correctImageResId = array!![0].second
        tappedCount = 0

        array!!.shuffle()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Passes the target image id to the view so the fifty-fifty display can keep it visible.
        view.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun onItemClicked(id: Int, imageResID: Int, position: Int) {
        // The click goes through only if the base presenter allows game clicks and
        // RClickUtils.allowClick(100) agrees.
        if(isAllowGameClick && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if(imageResID == correctImageResId) {
                tappedCount++
                view.animateOut(position)
                // Uses `>=`, so with winningCount 3 the third matching tap calls onGameCorrect,
                // and a count of 0 or less wins on the first match.
                if(tappedCount >= winningCount) {
                    onGameCorrect()
                }
            } else {
                // Reveals the target image and marks the tapped position as failed before the base
                // failure handling runs.
                view.setCorrect(0, correctImageResId, 0)
                view.setFailed(0, 0, position)
                onGameFailed()
            }
        }
    }
}
