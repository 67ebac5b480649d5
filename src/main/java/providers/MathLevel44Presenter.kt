package providers

import app.game.base2.AbstractLevelPresenter
import app.game.config.SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui3.LevelsUseCaseFactory
import app.levels6.IntPair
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
     * Holds empty strings until loadPair() runs. getTitle() and showCurrentLevel() cast both
     * halves to String, so any replacement pair must keep String values.
     */
    var currentPair: IntPair = IntPair("", "")

    override fun isTimed(): Boolean {
        return false
    }

    /**
     * Levels 1, 2 and 3 take createWarningItem(). Every later level takes createAlertItem().
     */
    override fun loadPair() {
        currentPair = if (levelNumber == 1 || levelNumber == 2 || levelNumber == 3) {
            levelVariants.createWarningItem()
        } else {
            levelVariants.createAlertItem()
        }
    }

    override fun getTitle(): String {
        // The returned view is not used; the call only runs its own check.
        requireView()
        return StringResources.getString(R.string.level_time_question, currentPair.second as String)
    }

    override fun getMinHints(): Int {
        return 0
    }

    override fun getMaxHints(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return 2
    }

    override fun showCurrentLevel() {

        // Submitting and both time fields are switched back on every time the level is shown,
        // undoing whatever state the previous attempt left.
        val fragment = requireView() as MathLevel44Fragment
        fragment.canSubmit = true
        fragment.hoursEditText.isEnabled = true
        fragment.minutesEditText.isEnabled = true

        (requireView() as MathLevel44Fragment).setTitle(currentPair.first as String)
    }

    /**
     * The base exit handling runs first, then the fragment resets its own input state.
     */
    override fun onExit() {
        super.onExit()
        (requireView() as MathLevel44Fragment).onLevelRestart()
    }
}
