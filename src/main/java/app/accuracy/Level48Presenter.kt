/*
 * Configures a level with no timer, an empty setup step and five required taps. showInstructions
 * picks one of two instruction texts depending on whether this is a replay. It then posts a
 * ShowCardsRunnable onto the level view, so the cards are shown later from that view's message
 * queue rather than inside this call.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.AccuracyLevel48Fragment
import net.selvovex.business.application.repository.media.MediaRepository
import app.memory.levels.ShowCardsRunnable
import app.ui.util.StringResources

class Level48Presenter(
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
    localUserProfileFactory,
) {
    /**
     * The timer is off for this level.
     */
    override fun isTimerEnabled() = false

    override fun setupLevel() { }

    override fun getStartLevel() = 0

    override fun getEndLevel() = 0

    /**
     * Five taps are required.
     */
    override fun getRequiredTaps() = 5

    override fun showInstructions() {
        val fragment = view as AccuracyLevel48Fragment

        // Replays get a different instruction string from the first play.
        if (isReplay()) {
            fragment.setInstructionsText(StringResources.getString(2131820627))
        } else {
            fragment.setInstructionsText(StringResources.getString(2131820628))
        }

        fragment.level48View.apply {
            val level = (fragment.getPresenter() as Level48Presenter).level
            // post defers the runnable until the view works through its queue, so it runs after
            // the current UI work; 21 is passed on as given.
            post(ShowCardsRunnable(this, 21))
        }
    }

}
