/*
 * Sets up a range-holding level. Each preparation picks a random target for the current level.
 * onLevelPrepared then empties the progress bar, shows the range from targetValue to targetValue
 * plus offset, and lets the bar fill. Hints are turned off. Both view steps cast view to
 * MultiplayerAccuracyLevel23Fragment, so the attached fragment must be of that type.
 */
package multiplayer.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.ui.util.StringResources
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel23Fragment

class AccuracyRangeLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    /**
     * Lower bound of the range shown to the player; the upper bound is targetValue + offset, so a
     * target of 25 shows 25 to 43.
     */
    var targetValue = 0
    /**
     * Fixed width of the range, the same on every level.
     */
    val offset = 18
    var answered: Boolean = false

    override fun roundsCount(): Int = 1 + 4

    override fun prepareInBackground() {
        // Reset on each preparation, together with a fresh target.
        answered = false

        // Levels 1 to 6 each have their own target range. Level 7 and above, as well as 0 or
        // negative numbers, fall to the else branch.
        when(levelNumber) {

            1 -> {
                targetValue = randomInRange(20, 30)
            }

            2 -> {
                targetValue = randomInRange(30, 50)
            }

            3 -> {
                targetValue = randomInRange(50, 70)
            }

            4 -> {
                // Level 4 has the narrowest spread of starting values, 75 to 79, which puts the
                // upper bound between 93 and 97.
                targetValue = randomInRange(75, 79)
            }

            5 -> {
                targetValue = randomInRange(5, 20)
            }

            6 -> {
                targetValue = randomInRange(40, 50)
            }

            else -> {
                targetValue = randomInRange(60, 70)
            }

        }
    }

    override fun onLevelPrepared() {
        val fragment = view as MultiplayerAccuracyLevel23Fragment
        // Reset at once, and again with post so the bar also starts empty after this update has
        // run.
        fragment.ac23_progressBar.setProgress(0)
        fragment.ac23_progressBar.post { fragment.ac23_progressBar.progress = 0 }

        // The two bounds are passed as strings, lower first and then upper.
        fragment.animateAskTitle(
            StringResources.getFormattedString(R.string.prepare_to_stay_within_range, "$targetValue", "${targetValue + offset}")
        )
        (view as MultiplayerAccuracyLevel23Fragment).ac23_progressBar.setCanFill(true)
    }

    /**
     * No hints are available for this level.
     */
    override fun maxHelps(): Int {
        return 0
    }

    fun getTrialCount(): Int {
        return 0
    }
}
