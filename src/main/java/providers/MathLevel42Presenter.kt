package providers

import app.game.base2.AbstractLevelPresenter
import app.game.config.SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui3.LevelsUseCaseFactory
import app.levels6.IntPair
import app.ui.util.StringResources
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

class MathLevel42Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val levelGenerator: IndexedSupplier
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
     * Holds empty strings until loadPair() runs. getTitle() and showCurrentLevel() cast both
     * halves to String.
     */
    var currentPair: IntPair = IntPair("", "")

    override fun loadPair() {
        // The pair is chosen by levelNumber through the supplier.
        currentPair = levelGenerator.getItem(levelNumber)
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

    override fun isTimed(): Boolean {
        return false
    }

    override fun showCurrentLevel() {

        // Submitting and both time fields are switched back on every time the level is shown.
        val fragment = requireView() as MathLevel42Fragment
        fragment.canSubmit = true
        fragment.hoursEditText.isEnabled = true
        fragment.minutesEditText.isEnabled = true

        (requireView() as MathLevel42Fragment).setTitle(currentPair.first as String)
    }

    /**
     * The base exit handling runs first, then the fragment resets its own input state.
     */
    override fun onExit() {
        super.onExit()
        (requireView() as MathLevel42Fragment).onLevelRestart()
    }


}
