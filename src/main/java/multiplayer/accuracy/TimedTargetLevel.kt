/*
 * Runs a seven-round level in which the player fills a progress bar and aims to stop inside a band
 * that starts at a random target. prepareInBackground draws the target from a range fixed for each
 * round. onLevelPrepared empties the bar, shows the accepted range in the title and lets the bar
 * fill. No hints are offered.
 */
package multiplayer.accuracy

import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel35Fragment
import app.ui.util.StringResources

class TimedTargetLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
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
) {


    var randomTarget: Int = 0
    /**
     * Reset to false each time a round is prepared.
     */
    var isRunning = false

    /**
     * Width of the accepted range shown in the title.
     */
    val bonusOffset = 7

    override fun maxHelps(): Int {
        return 0
    }

    /**
     * Seven rounds. Rounds 1 to 6 each have their own band, and any other round number uses the 60
     * to 80 band.
     */
    override fun roundsCount(): Int {
        return 7
    }

    fun getStartLevel(): Int {
        return 0
    }


    override fun prepareInBackground() {
        isRunning = false
        // The bands do not rise steadily: round 5 drops to 5 to 20, and round 4 is the narrowest
        // at 80 to 85. The else branch also covers round 0 and any value above 6.
        when (round) {
            1 -> randomTarget = randomBetween(20, 30)
            2 -> randomTarget = randomBetween(30, 50)
            3 -> randomTarget = randomBetween(50, 70)
            4 -> randomTarget = randomBetween(80, 85)
            5 -> randomTarget = randomBetween(5, 20)
            6 -> randomTarget = randomBetween(40, 60)
            else -> randomTarget = randomBetween(60, 80)
        }
    }

    override fun onLevelPrepared() {
        // With a target of 25 the title shows the range 25 to 32.
        val fragment = requireView() as MultiplayerAccuracyLevel35Fragment
        fragment.ac23ProgressBar.progress = 0
        // Progress is set to 0 now and again in a posted runnable, so the bar still reads zero
        // after work already queued on the view has run.
        fragment.ac23ProgressBar.post { fragment.ac23ProgressBar.progress = 0 }


        // The hint names the accepted range: from the target to the target plus the offset.
        fragment.showLevelTitle(StringResources.getFormattedString(R.string.ac23_level_hint, randomTarget.toString(), (randomTarget + bonusOffset).toString()))
        (requireView() as MultiplayerAccuracyLevel35Fragment).ac23ProgressBar.setCanFill(true)
    }

    // The round the bands are drawn for, and the draw itself (the base's names: level, randomInRange).
    private val round: Int
        get() = level

    /**
     * Wraps randomInRange so prepareInBackground can name its bounds as min and max.
     */
    private fun randomBetween(min: Int, max: Int): Int = randomInRange(min, max)

}
