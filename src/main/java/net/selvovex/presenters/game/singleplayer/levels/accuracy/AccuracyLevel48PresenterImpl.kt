/*
 * Runs a five-round level that asks for the closest car on even rounds and the farthest car on odd
 * rounds. The presenter keeps no layout state, because the view builds each arrangement in
 * reGenerate. A click is judged only by which callback fired and the round's parity, so the view
 * must route each car to the right callback. Hints are disabled throughout.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel48PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel48View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), AccuracyLevel48Presenter {

    override fun getTotalRounds(): Int {
        return 5
    }

    /**
     * Nothing to prepare here, since the car layout comes from view.reGenerate.
     */
    override fun generateGame() {

    }

    override fun updateViewGeneratedGame() {
        // Example: round 2 asks for the closest car and round 3 asks for the farthest; reGenerate
        // follows so the new layout matches the question.
        if (isEvenRound()) {
            view.setAskClosestTitle()
        } else {
            view.setAskFarthestTitle()
        }

        view.reGenerate()
    }

    override val currentRound: Int get() {
        return round
    }

    override fun onClosestCarClicked(index: Int) {
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The closest car wins only on even rounds; on odd rounds it fails the game and marks the
        // clicked car.
        when (isEvenRound()) {
            true -> {
                onGameCorrect()
            }
            else -> {
                onGameFailed()
                view.setFailed(index)
            }
        }
    }

    override fun onFarthesttCarClicked(index: Int) {
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Mirror of onClosestCarClicked: the farthest car wins only on odd rounds.
        when (isEvenRound()) {
            true -> {
                onGameFailed()
                view.setFailed(index)
            }
            else -> {
                onGameCorrect()
            }
        }
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    /**
     * Hints are switched off, consistent with the zero limits above.
     */
    override fun canUseHelpHints(): Boolean {
        return false
    }
}
