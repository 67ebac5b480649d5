/*
 * Runs a five-round estimation level: each round shows a progress bar filled to a random target
 * percentage, and the fragment's numpad collects the player's guess. prepareInBackground picks the
 * target, and onLevelPrepared draws it, so the bar always shows the target picked for the current
 * round. Each round's score comes in through setScore and is kept in a slot for that round.
 * maxAttemptRatio averages those slots. A hint shows the multiples of five that bracket the
 * target.
 */
package app.accuracy

import android.graphics.PorterDuff
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel36Fragment

class ProgressTargetLevel : AbstractLevelPresenter {

    /**
     * The current round's percentage, used both as the bar's progress and as the centre of the
     * hint range.
     */
    var target = 0

    private var firstScore = 0
    private var secondScore = 0
    private var thirdScore = 0
    private var fourthScore = 0
    private var fifthScore = 0

    override fun prepareInBackground() {
        // The lower bound of 6 and upper bound of 95 keep the target away from 0 and 100. Hints
        // for the extremes then still give ranges such as 5 to 10 or 95 to 100.
        target = randomInRange(6, 95)
    }

    override fun maxAttemptRatio(): Double {
        // The divisor is always 5.0, so an unscored round counts as 0. For example, scores of 80,
        // 90, 100, 70 and 60 average to 80.0.
        return (firstScore + secondScore + thirdScore + fourthScore + fifthScore) / 5.0
    }

    val difficultyLevel = 1

    val stageCount = 3

    // Five stages are scored (setScore) and averaged (maxAttemptRatio).
    override fun roundsCount(): Int = 5

    constructor(executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory) : super(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory)

    val hintLimit: Int get() = 5

    override fun onLevelPrepared() {
        val fragment = view as AccuracyLevel36Fragment
        val valueLocal = target

        fragment.numpad.clearInput()

        fragment.progressBar.progressDrawable.setColorFilter(ThemeResources.colorProgress, PorterDuff.Mode.SRC_IN)

        // The input is cleared before the new value is shown, so a guess from the previous round
        // is not carried into this one.
        fragment.progressBar.progress = valueLocal
    }

    override fun useHint() {
        super.useHint()
        var start = target
        var end = target

        // When the target is itself a multiple of five, it would be both ends of the range. So a
        // coin flip places it at the start or the end: 40 gives either 40–45 or 35–40.
        if (target % 5 == 0) {
            val randomBool = random.nextBoolean()

            if (!randomBool) {
                start = target
                end = start + 5
            } else {
                start = target - 5
                end = target
            }
        } else {
            // Otherwise start moves down and end moves up to the nearest multiples of five. For
            // example, 37 gives 35–40, and 6 gives 5–10.
            while (start % 5 != 0) {
                start--
            }

            while (end % 5 != 0) {
                end++
            }
        }

        val startString = start.toString()
        val endString = end.toString()

        val hintString = StringResources.getString(R.string.accuracy_hint_progress_target, startString, endString)

        ToastUtils.showToast(hintString)
    }

    fun setScore(score: Int) {
        // Rounds are numbered from 1 to 5 here. A score for any other level value is dropped
        // without being stored.
        when (level) {
            1 -> firstScore = score
            2 -> secondScore = score
            3 -> thirdScore = score
            4 -> fourthScore = score
            5 -> fifthScore = score
        }
    }
}
