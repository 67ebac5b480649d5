/*
 * Runs a five-round level that shows a progress bar and a title formatted with a target number and
 * target + range. prepareInBackground clears rolled and picks target from a band that depends on
 * the level. onLevelPrepared then resets the bar, posts a ViewActionRunnable to it, shows the
 * title and calls setCanFill(true). target is the only value passed from preparation to display,
 * so prepareInBackground must run first.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.dispatch.ViewActionRunnable
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel23Fragment_35
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.StringResources

class AccuracyLevel23Mode(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    ) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /**
     * Width of the window shown in the title. For example, target 42 gives 42 and 49.
     */
    internal val range = 7
    internal var target: Int = 0
    internal var rolled = false

    val typeId: Int
        get() = 0
    override fun roundsCount(): Int = 5
    val levelKind: Int
        get() = 0

    override fun prepareInBackground() {
        rolled = false

        // Each level draws target from its own band through randomInRange. Level 7 and above, and
        // any level below 1, fall into the 60 to 80 band.
        if (level == 1) {
            target = randomInRange(20, 30)
        } else if (level == 2) {
            target = randomInRange(30, 50)
        } else if (level == 3) {
            target = randomInRange(50, 70)
        } else if (level == 4) {
            target = randomInRange(80, 85)
        } else if (level == 5) {
            target = randomInRange(5, 20)
        } else if (level == 6) {
            target = randomInRange(40, 60)
        }  else {
            target = randomInRange(60, 80)
        }
    }

    override fun onLevelPrepared() {
        val fragment = view as AccuracyLevel23Fragment_35
        // The bar is zeroed before anything else, so each round starts from 0. View.post runs
        // ViewActionRunnable with 10 later on the UI thread rather than inline.
        fragment.ac23_progressBar.progress = 0

        fragment.ac23_progressBar.post(ViewActionRunnable(fragment, 10))

        // Both numbers are passed as strings into the format resource, in the order target, then
        // target + range.
        val startShading = StringResources.getFormattedString(R.string.write_between_numbers_amp_hold, target.toString(), (target + range).toString())
        fragment.animateAskTitle(startShading)

        fragment.ac23_progressBar.setCanFill(true)
    }



}
