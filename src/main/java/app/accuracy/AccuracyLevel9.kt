/*
 * Drives a level whose instructions ask the player to touch the screen as a moving ball crosses
 * the centre. The required accuracy is 80, 85 or 90 percent depending on the level.
 * prepareInBackground sets the threshold, and onLevelPrepared shows the instructions and resets
 * the ball on the AccuracyLevel9Fragment screen. onNext records a score of 100 for the current
 * level before passing control to the base class. The three per-level scores feed maxAttemptRatio
 * as their mean, and bestAccuracy feeds the failure text.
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
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.grid.ValueUtils
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel9Fragment

class AccuracyLevel9(
    executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository, mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    val typeCount: Int
        get() = 3
    override fun roundsCount(): Int = typeCount
    /**
     * No hints and no stars are configured for this level.
     */
    val hintLimit: Int
        get() = 0
    val starLimit: Int
        get() = 0

    var firstScore = 0.0f
    var secondScore = 0.0f
    var thirdScore = 0.0f

    var threshold = 0.0f
    var bestAccuracy = 0.0f

    val isTimerEnabled: Boolean
        get() = false
    /**
     * isTimerEnabled is always false, so canUseHint always returns false and hints are never
     * offered.
     */
    override fun canUseHint(): Boolean = isTimerEnabled

    /**
     * Mean of the three level scores, with levels not yet recorded counting as 0. For example,
     * scores of 100, 100 and 0 give 66.67.
     */
    val averageScore: Double
        get() = ((firstScore + secondScore + thirdScore)/3).toDouble()
    override fun maxAttemptRatio(): Double = averageScore

    val resultDescription: String
        get(){
            // -1.0 is treated as the no-score marker. Any other value, including the initial 0.0,
            // is formatted as a best accuracy.
            if(bestAccuracy == -1.0f){
                return StringResources.getString(R.string.no_score_yet)
            }

            return ValueUtils.formatFloat(bestAccuracy, R.string.best_accuracy_v, "")
        }
    override fun buildFailedText(): String = resultDescription

    override fun prepareInBackground() {
        when (levelNumber) {
            // Thresholds are percentages. A levelNumber outside 1 to 3 keeps the previous
            // threshold.
            1 -> threshold = 80.0f
            2 -> threshold = 85.0f
            3 -> threshold = 90.0f
        }
    }

    override fun onLevelPrepared() {
        // threshold.toString() appears in the text as, for example, 85.0. The cast on the next
        // line requires the screen to be an AccuracyLevel9Fragment, or it throws
        // ClassCastException.
        screen().animateAskTitle("${StringResources.getString(R.string.every_try_ball_will_get_faster)}. ${StringResources.getString(R.string.touch_the_screen_as_the_moving_ball_crosses_the_center)}\n${StringResources.getFormattedString(R.string.you_need_an_accuracy_of_atleast_factor_percent, threshold.toString())}")
        (screen() as AccuracyLevel9Fragment).ballView.reset()
    }

    /**
     * The finished level's score is set to 100 and the toast is shown before super.onNext() runs.
     * averageScore therefore already counts this level when control passes to the base class.
     */
    override fun onNext() {
        when (levelNumber) {
            1 -> firstScore = 100.0f
            2 -> secondScore = 100.0f
            3 -> thirdScore = 100.0f
        }
        bestAccuracy = 100.0f
        ToastUtils.showToast(ValueUtils.formatFloat(100.0f, R.string.value_percent_negative, ""))
        super.onNext()
    }



}
