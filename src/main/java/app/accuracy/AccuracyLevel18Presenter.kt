/*
 * Runs a five-round level whose target threshold rises with the level, from 80 at level 1 to 95 at
 * level 5. prepareInBackground sets the threshold, and onLevelPrepared shows it in the title and
 * resets the ball view. onNext records the round's result in one of five per-level score fields
 * and then hands control to the base class. maxAttemptRatio averages those fields, and
 * buildFailedText reports the stored accuracy.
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
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import app.ui.util.ScoreFormatter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel18Fragment

class AccuracyLevel18Presenter(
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
     * Shown in the title through its Float string, so 85f prints as 85.0. A level outside 1 to 5
     * keeps the previous value.
     */
    var threshold = 0f

    var accuracy = 0f
    var score1 = 0f
    var score2 = 0f
    var score3 = 0f
    var score4 = 0f
    var score5 = 0f

    /**
     * Hints are turned off for this level.
     */
    override fun canUseHint() = false

    override fun prepareInBackground() {
        if (level == 1) {
            threshold = 80f
        } else if (level == 2) {
            threshold = 85f
        } else if (level == 3) {
            threshold = 90f
        } else if (level == 4) {
            threshold = 92f
        } else if (level == 5) {
            threshold = 95f
        }
    }

    override fun maxAttemptRatio(): Double {
        // Averages all five fields, with unscored ones counting as 0. If only level 2 scored 100,
        // the result is 100 / 5 = 20.0; if all five scored 100, it is 100.0.
        return ((score1 + score2 + score3 + score4 + score5) / 5).toDouble()
    }

    override fun buildFailedText(): String {
        // A value of -1 selects a fixed message; any other value is formatted into the text.
        return if (accuracy == -1f) {
            StringResources.getString(2131820617)
        } else {
            ScoreFormatter.format(accuracy, 2131821852, "getString(...)")
        }
    }

    fun getStartLevel() = 0

    fun getEndLevel() = 0

    override fun roundsCount() = 5

    override fun onLevelPrepared() {
        val fragment = view as AccuracyLevel18Fragment
        fragment.animateAskTitle("${StringResources.getString(2131820618)}. ${StringResources.getString(2131820620)}\n${StringResources.getFormattedString(2131821847, threshold.toString())}")

        fragment.ballView.reset()
    }

    override fun onNext() {
        // Records 100 for whichever level is current. The value is also stored in the accuracy
        // field that buildFailedText reads, and shown in a toast.
        val accuracy = 100f
        if (level == 1) {
            score1 = accuracy
        } else if (level == 2) {
            score2 = accuracy
        } else if (level == 3) {
            score3 = accuracy
        } else if (level == 4) {
            score4 = accuracy
        } else if (level == 5) {
            score5 = accuracy
        }

        this.accuracy = accuracy
        val msg = ScoreFormatter.format(accuracy, 2131821853, "getString(...)")
        ToastUtils.showToast(msg)

        // Called last so the score fields and accuracy are set before the base class moves on.
        super.onNext()
    }

}
