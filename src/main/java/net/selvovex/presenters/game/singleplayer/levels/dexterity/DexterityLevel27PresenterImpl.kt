/*
 * Runs a two-round car level in which the view moves the car and reports whether it reached the
 * garage or touched an obstacle. Each generated game sets the title and starts the view's game for
 * the current round. Reaching the garage plays feedback, refreshes the round text and reports
 * success, while touching an obstacle fails the level. Save-me and hint consumption run the base
 * handling first, then call the view's animation and hint methods.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class DexterityLevel27PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<DexterityLevel27View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository), DexterityLevel27Presenter {

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun getMaxHintsPerRound(): Int {
        return 3
    }

    override fun getMaxHintsPerLevel(): Int {
        return 1
    }

    override fun canUseHelpHints(): Boolean {
        return true
    }

    override fun canUseHelpPassRound(): Boolean {
        return true
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle()
        canUndoFirstRound = true
        view.startGame(currentRound)
    }

    private fun updateRoundsText() {
        view.updateRoundText(round, totalRounds)
    }

    override fun onCarArrivedToGarage() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        updateRoundsText()
        onGameCorrect()
    }

    override fun onCarTouchedObstacle() {
        // Collision reports that arrive after isGameOver is set, including during teardown, are
        // ignored.
        if(isGameOver)
            return

        onGameFailed()
    }

    override fun onDestroyedActivity() {
        try {
            // Set before super so obstacle callbacks fired during teardown are ignored; any
            // teardown failure is swallowed.
            isGameOver = true
            super.onDestroyedActivity()
        } catch (t : Throwable) {
            //ignored
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // The base save-me changes run first; then the view starts its left-to-right animation and
        // is told the save-me was consumed.
        makeSaveMeConsumedModificationsNeeded()
        view.animateFromLefToRight()
        view.onSaveMeConsumed()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The view applies the hint only after the base has consumed it.
        view.useHint()
    }

}
