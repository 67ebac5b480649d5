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
 * Level 304 (net DexterityLevel4PresenterImpl on the app base): every tap on the ball is a round, the
 * 11th tap passes the level, and a fall before that loses it. DexterityLevel4Fragment counts the taps.
 */
class DexterityLevel4Presenter(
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

    /** Set on the winning tap, so a fall reported after it cannot fail the level (net isPassedLevel). */
    var isTimeOut = false

    /** Taps so far: the level's round (net round). */
    var clickCount: Int
        get() = level
        set(value) {
            level = value
        }

    override fun roundsCount(): Int = 11

    /** Hints are off for this level (net canUseHelpHints). */
    override fun canUseHint(): Boolean = false

    override fun prepareInBackground() {
        super.prepareInBackground()
        isTimeOut = false
    }

    /** Asks for the taps (net setAskTitle(totalRounds - 1)); the first round holds the timer 3 s. */
    override fun onLevelPrepared() {
        val fragment = view() as BaseLevelFragment<*>
        fragment.animateAskText(roundsCount() - 1)
        if (level == 1) {
            fragment.showTimerSeconds(3)
        }
    }

    /** The tap count changed: the round text follows it (net updateRoundText). */
    fun onClickCountChanged() {
        updateRoundText()
    }
}
