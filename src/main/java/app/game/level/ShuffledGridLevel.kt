/*
 * Presents a 7-by-2 grid level of three rounds that counts taps instead of checking them. Each
 * level change shuffles cells and zeroes thisPicks. Every unpaused tap raises the counter, and
 * once it reaches the number of cells, onCorrectAnswer is called. Preparing levels 1 to 3 animates
 * the same prompt text, and showing a level reveals the cards through the view.
 */
package app.game.level

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelView
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.Collections
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

class ShuffledGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelDataSource
) {

    fun getColumns(): Int {
        return 7
    }

    fun getRows(): Int {
        return 2
    }

    override fun roundsCount(): Int {
        return 3
    }

    override fun onLevelChanged() {
        super.onLevelChanged()

        // cells must be non-null here, or the !! throws.
        Collections.shuffle(cells!!)
        thisPicks = 0
    }

     override fun onTileTapped(position: Int, value: Int, type: Int) {
        if (isPaused) {
            return
        }

        observeCoins()
        observeProfile()
        // Neither position nor value is checked, so repeated taps on one tile also count. Example:
        // with 14 cells, the 14th tap calls onCorrectAnswer, and later taps do too until
        // onLevelChanged zeroes the counter.
        thisPicks++
        if (thisPicks >= cells!!.size)
            onCorrectAnswer()

    }

    var thisPicks = 0
    override fun onLevelPrepared() {
        super.onLevelPrepared()

        // Levels outside 1 to 3 get no prompt animation.
        when (level) {
            1 -> {
                (view() as BaseLevelFragment<*>).animateAskText(2131820849)
            }
            2 -> {
                (view() as BaseLevelFragment<*>).animateAskText(2131820849)
            }
            3 -> {
                (view() as BaseLevelFragment<*>).animateAskText(2131820849)
            }
        }
    }

    override fun onLevelShown() {
        super.onLevelShown()
        (view() as GridLevelView).revealCards(0, 0, 0, false)
    }


}
