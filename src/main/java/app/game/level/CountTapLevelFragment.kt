/*
 * Runs a three-round level on a DexterityLevel7Fragment_2 screen. Each round picks a target count
 * whose range grows with the level, puts it in the question title and reveals the done button with
 * a zero-length bounce. correctCount is reset with each preparation, and it is the value that the
 * failure text and the hint toast report. Both numbers are plain fields of this presenter, so
 * prepareInBackground has to run before onLevelPrepared for the title to show the new target.
 */
package app.game.level

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.dexterity.ZoomOutEndListener
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel7Fragment_2

class CountTapLevelFragment(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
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

    var targetCount = 0
    var correctCount = 0

    override fun prepareInBackground() {
        correctCount = 0
        // Level 1 draws from 10 to 15 and level 2 from 15 to 25. Any other level, including 0 or
        // values above 3, draws from 25 to 35, with the bounds treated however randomInRange
        // treats them.
        targetCount = when (level) {
            1 -> randomInRange(10, 15)
            2 -> randomInRange(15, 25)
            else -> randomInRange(25, 35)
        }
    }

    override fun buildFailedText(): String {
        requireView()
        // The failure text reports the taps counted so far, not the target.
        return StringResources.getString(R.string.correct_taps_format, correctCount.toString())
    }

    /**
     * Three rounds, matching the three target ranges in prepareInBackground.
     */
    override fun roundsCount(): Int
        = 3

    override fun onLevelPrepared() {
        val view = requireView()
        val fragment: BaseLevelFragment<*> = view as DexterityLevel7Fragment_2
        fragment.animateAskTitle(
            StringResources.getString(R.string.count_tap_question, targetCount.toString())
        )
        (requireView() as DexterityLevel7Fragment_2).apply {
            done_button.visibility = View.VISIBLE
            // A duration of 0 makes the zoom-in end at once, so the ZoomOutEndListener bound
            // through onEnd follows almost immediately after the button is shown.
            YoYo.with(Techniques.ZoomInBounce)
                .duration(0L)
                .onEnd(ZoomOutEndListener(this, 1))
                .playOn(done_button)
        }
    }

    override fun useHint() {
        super.useHint()
        requireView()
        // The hint only shows the current correctCount in a toast, and it changes no state here
        // beyond what super.useHint does.
        ToastUtils.showToast(StringResources.getString(R.string.correct_taps_format, correctCount.toString()), 1)
    }
}
