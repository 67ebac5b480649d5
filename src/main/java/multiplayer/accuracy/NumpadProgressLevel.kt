/*
 * Runs a five-round level in which a progress bar shows a random target value and the player
 * enters that value on a numpad. prepareInBackground draws targetProgress. onLevelPrepared resets
 * the numpad and shows the target on the tinted bar, and useHint gives a five-wide range around
 * it. setCurrentValue stores one value in the slot for the current level, and maxAttemptRatio
 * averages all five slots.
 */
package multiplayer.accuracy

import android.graphics.PorterDuff
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel36Fragment

class NumpadProgressLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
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
     * Drawn once per round in prepareInBackground and read by onLevelPrepared and useHint.
     */
    var targetProgress: Int = 0


    /**
     * Per-round values for levels 1 to 5; a slot that is never set stays 0.
     */
    private var level1Value: Int = 0
    private var level2Value: Int = 0
    private var level3Value: Int = 0
    private var level4Value: Int = 0
    private var level5Value: Int = 0


    override fun maxHelps(): Int {
        return 3
    }

    override fun roundsCount(): Int {
        return 5
    }

    fun getStartLevel(): Int {
        return 1
    }

    /**
     * Writes into the slot of the current level; for a level outside 1 to 5 the value is dropped.
     */
    fun setCurrentValue(currentValue: Int) {
        if (level == 1) {
            level1Value = currentValue
        } else if (level == 2) {
            level2Value = currentValue
        } else if (level == 3) {
            level3Value = currentValue
        } else if (level == 4) {
            level4Value = currentValue
        } else if (level == 5) {
            level5Value = currentValue
        }
    }

    override fun maxAttemptRatio(): Double {
        // Sums all five slots and divides by 5, however many were set. For example, values 80 and
        // 60 after two rounds give 140 / 5 = 28.0.
        return (level1Value + level2Value + level3Value + level4Value + level5Value).toDouble() / 5.0
    }

    override fun prepareInBackground() {
        // The bounds are passed to the base presenter's randomInRange, which decides how they are
        // treated.
        targetProgress = randomInRange(6, 95)
    }

    override fun onLevelPrepared() {
        (requireView() as MultiplayerAccuracyLevel36Fragment).numpad.reset()
        val intentionalProgress = targetProgress

        val fragment = requireView() as MultiplayerAccuracyLevel36Fragment
        // SRC_IN tints the progress drawable with the theme's progress color.
        fragment.progressBar.progressDrawable.setColorFilter(
            ThemeResources.colorProgress,
            PorterDuff.Mode.SRC_IN
        )
        fragment.progressBar.progress = intentionalProgress
    }

    // Shows a range of multiples of five that contains the target progress.
    override fun useHint() {
        super.useHint()

        val intentionalProgress = targetProgress

        val lowerProgress: Int
        val upperProgress: Int
        // A target on a multiple of five gets one of the two adjacent ranges at random, so 35
        // shows 30 to 35 or 35 to 40. Otherwise the range runs between the multiples of five just
        // below and above. For 43, rem gives 3, so the lower bound is 40, and the loop counts up
        // to 45.
        if (targetProgress.rem(5) == 0) {
            if (random.nextBoolean()) {
                lowerProgress = intentionalProgress - 5
                upperProgress = intentionalProgress
            } else {
                lowerProgress = intentionalProgress
                upperProgress = intentionalProgress + 5
            }
        } else {
            lowerProgress = intentionalProgress - intentionalProgress.rem(5)
            var factor5 = intentionalProgress
            while (factor5 % 5 != 0) {
                factor5++
            }
            upperProgress = factor5
        }

        // The lower bound fills the first placeholder and the upper bound the second.
        ToastUtils.showToast(StringResources.getFormattedString(R.string.hint_progress_number, lowerProgress.toString(), upperProgress.toString()))
    }

}
