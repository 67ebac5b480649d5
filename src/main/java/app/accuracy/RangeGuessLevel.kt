/*
 * Sets up a level that asks about the band from targetValue to targetValue plus baseValue on a
 * progress bar the player can fill. prepareInBackground draws the band's start from a range chosen
 * by level. onLevelPrepared empties the bar, posts a fragment action, shows the ask text with both
 * bounds and enables filling. onLevelShown hands off to the fragment once the round is visible.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.ui.dispatch.ViewActionRunnable
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel11Fragment_23

class RangeGuessLevel(executionContext: SchedulerProvider,
                      interstitialAdRepository: InterstitialAdRepository,
                      analyticsRepository: AnalyticsRepository,
                      mediaRepository: MediaRepository,
                      cloudUserProfileFactory: CloudUserProfileFactory,
                      leaderboardFactory: LeaderboardFactory,
                      levelsUsecaseFactory: LevelsUseCaseFactory,
                      localUserProfileFactory: LocalUserProfileFactory) : AbstractLevelPresenter(
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        levelsUsecaseFactory,
        localUserProfileFactory) {

    var targetValue = 0
    val baseValue = 10
    var computed = false

    override fun maxTotalWrong(): Int = 3

    override fun prepareInBackground() {
        computed = false

        // Levels 1 to 6 each have their own range, bounds included. Any other level, including 7
        // and above, draws from 60 to 80. Level 4 draws only from 80 to 85, so its band ends at 95
        // at most.
        targetValue = when (level) {
            1 -> {
                randomInRange(20, 30)
            }

            2 -> {
                randomInRange(30, 50)
            }

            3 -> {
                randomInRange(50, 70)
            }
            4 -> {
                randomInRange(80, 85)
            }
            5 -> {
                randomInRange(5, 20)
            }
            6 -> {
                randomInRange(40, 60)
            }
            else -> {
                randomInRange(60, 80)
            }
        }
    }

    fun getMistakeLimit(): Int {
        return 0
    }

    fun getStartDelay(): Int {
        return 0
    }

    fun getLayoutType(): Int {
        return 3
    }

    override fun onLevelPrepared() {
        (view as AccuracyLevel11Fragment_23).run {
            // The bar is emptied first. The fragment action with code 8 is then posted to the
            // bar's queue, so it runs after the current pass rather than immediately.
            ac23_progressBar.progress = 0
            ac23_progressBar.post(ViewActionRunnable(this, 8))
            // Both bounds go into the ask text: a target of 25 shows 25 and 35.
            val formattedString = StringResources.getString(2131820588, "$targetValue", "${targetValue + baseValue}")
            animateAskTitle(formattedString)
            ac23_progressBar.canFill = true
        }
    }

    /**
     * The round has slid in: the fragment's hideExtraChildren turns filling on (showPage's
     * resetInflatedView turned it off after onLevelPrepared).
     */
    override fun onLevelShown() {
        super.onLevelShown()
        (view as AccuracyLevel11Fragment_23).hideExtraChildren()
    }
}
