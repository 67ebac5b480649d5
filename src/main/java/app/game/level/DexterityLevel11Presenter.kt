package app.game.level

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Level 311 (net DexterityLevel11PresenterImpl on the app base): every press on the ball is a round,
 * the 16th passes the level, and a fall before that loses it. DexterityLevel11Fragment counts the presses.
 */
class DexterityLevel11Presenter(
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

    /** Set on the winning press, so a fall reported after it cannot fail the level (net isPassedLevel). */
    var isCompleted = false

    /** Presses so far: the level's round (net round). */
    var tapCount: Int
        get() = level
        set(value) {
            level = value
        }

    override fun roundsCount(): Int = 16

    /** Hints are off for this level (net canUseHelpHints). */
    override fun canUseHint(): Boolean = false

    override fun prepareInBackground() {
        super.prepareInBackground()
        isCompleted = false
    }

    /** Asks for the presses (net setAskTitle(totalRounds - 1)). */
    override fun onLevelPrepared() {
        (view() as BaseLevelFragment<*>).animateAskText(roundsCount() - 1)
    }

    /** The press count changed: the round text follows it (net updateRoundText). */
    fun onCountChanged() {
        updateRoundText()
    }
}
