/*
 * Sets up a paired-grid game of ten levels in two sections with four difficulties. On each level
 * change it builds a triple from the first level item's first and second values, with a third of
 * zero, and adds it to the base's answerQueue. Only after that does it shuffle the items. Tap
 * handling and checking are not overridden here, so they come from GridLevelPresenter.
 */
package app.game.grid

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

class PairGridLevelPresenter(
        levelsAndSliderUsecaseFactory: LevelsUseCaseFactory,
        userProfileDataSource: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        firebaseFirestoreFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelDataSource: LevelDataSource
) : GridLevelPresenter(
        levelsAndSliderUsecaseFactory,
        userProfileDataSource,
        mediaRepository,
        firebaseFirestoreFactory,
        leaderboardFactory,
        schedulerProvider,
        interstitialAdRepository,
        analyticsRepository,
        levelDataSource
) {

    override fun getSectionCount(): Int = 2

    override fun onLevelChanged() {
        super.onLevelChanged()
        // A fresh triple on every level change, so each queued entry keeps its own values; each
        // call adds exactly one entry.
        var triple: IntTriple<Int, Int, Int> = IntTriple()
        triple.first = levelItems[0].first
        triple.second = levelItems[0].second
        // The third slot always starts at 0.
        triple.third = 0
        answerQueue.add(triple)

        // Shuffled only after the first item has been copied, since the shuffle moves it.
        levelItems.shuffle()
    }

    override fun getLevelCount(): Int = 10

    /**
     * Four difficulties, against ten levels and two sections.
     */
    override fun getDifficultyCount(): Int {
        return 4
    }

}
