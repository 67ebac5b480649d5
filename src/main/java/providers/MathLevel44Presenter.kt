/*
 * Presents a time-question level whose pair of strings comes from TimeTextFactory rather than from
 * a per-level index. The factory call depends only on whether the level is among the first three.
 * prepareInBackground fills currentPair, title formats its second string into the question text,
 * and onLevelPrepared shows the first string as the fragment title and enables the hour and minute
 * inputs. restart lets the base class reset first and then has the fragment clear its inputs.
 */
package providers

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.quiz.TimeTextFactory
import app.ui.util.StringResources
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44Fragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

class MathLevel44Presenter(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        val levelVariants: TimeTextFactory) : AbstractLevelPresenter(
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
     * The empty placeholder keeps title and onLevelPrepared from failing before preparation has
     * filled in real values.
     */
    var currentPair: IntPair<String, String> = IntPair("", "")

    /**
     * Reports the level as untimed.
     */
    fun isTimed(): Boolean {
        return false
    }

    override fun prepareInBackground() {
        // Levels 1, 2 and 3 take createWarningItem and every other level takes createAlertItem;
        // level 3 gets a warning item, while level 4 and level 0 get an alert item.
        currentPair = if (levelNumber == 1 || levelNumber == 2 || levelNumber == 3) {
            // The cast is unchecked, so both factory methods must return a pair of strings.
            levelVariants.createWarningItem() as IntPair<String, String>
        } else {
            levelVariants.createAlertItem() as IntPair<String, String>
        }
    }

    override fun title(): String {
        requireView()
        // The view is not used here; the second string is passed as the format argument of the
        // shared question text.
        return StringResources.getString(R.string.level_time_question, currentPair.second as String)
    }

    /**
     * This level has no hints, since both bounds are 0.
     */
    fun getMinHints(): Int {
        return 0
    }

    fun getMaxHints(): Int {
        return 0
    }

    fun getLayoutId(): Int {
        return 2
    }

    override fun onLevelPrepared() {

        val fragment = requireView() as MathLevel44Fragment
        // Submission and both inputs are switched on only after the level has been prepared.
        fragment.canSubmit = true
        fragment.hours_editText.isEnabled = true
        fragment.minutes_editText.isEnabled = true

        (requireView() as MathLevel44Fragment).setTitle(currentPair.first as String)
    }

    override fun restart() {
        // The base restart comes first, and then the fragment resets its own fields.
        super.restart()
        (requireView() as MathLevel44Fragment).onLevelReset()
    }
}
