/*
 * Reconciles level progress between the cloud profile and local storage, then copies this month's
 * multiplayer victories from the leaderboard. Every step runs inside one Completable.fromCallable
 * and waits with blockingGet, so the steps run strictly in order on the subscribing thread. An
 * error in any step ends the callable, is emitted as the completable's error, and skips the
 * remaining steps.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData

class SyncLevelsUsecase(
        executionContext: ExecutionContext,
        logger: Logger,
        private val localUserProfileFactory: LocalUserProfileFactory,
        private val levelsUsecaseFactory: LevelsUsecaseFactory,
        private val cloudUserProfileFactory: CloudUserProfileFactory,
        private val leaderboardRepository: LeaderboardRepository):
        CompletableUsecase(executionContext, logger) {

    override fun build() = Completable.fromCallable {

        // All four reads finish before any write, so the comparison below uses data from before
        // this sync changed anything.
        val cloudLevels = cloudUserProfileFactory.provideGetAllCloudLevelsUsecase().execute().blockingGet()
        val cloudLightBulbs = cloudUserProfileFactory.provideGetCloudLightBulbsUsecase().execute().blockingGet()
        val cloudVictories = cloudUserProfileFactory.provideGetCloudVictoriesUsecase().execute().blockingGet()
        val localLevels = levelsUsecaseFactory.provideGetAllLevelsProgressData().execute().blockingGet()

        // With no cloud levels there is nothing to compare, so the local data is published
        // instead.
        if(cloudLevels.isEmpty()) {
            publishLocalDataToCloud()
        }
        else {
            // The side with more collected bulbs wins: cloud data is copied locally, otherwise local data is published
            val cloudBulbs = cloudLevels.sumBy { it.lightBulbs }
            val localBulbs = localLevels.sumBy { it.lightBulbs }
            // Ties go to the local side. For example, cloud 3+2=5 against local 4 copies the cloud
            // data in, while 4 against 4 publishes the local data.
            if(cloudBulbs > localBulbs) {
                addAllLevelsToLocal(cloudLevels)
                // A null cloud total leaves the matching local value untouched, but the levels
                // above are still copied.
                cloudLightBulbs?.let { localUserProfileFactory.provideSetLightBulbsUsecase(it).execute().blockingGet() }
                cloudVictories?.let { localUserProfileFactory.provideSetVictoriesUsecase(it).execute().blockingGet() }
            }
            else {
                publishLocalDataToCloud()
            }

            println("Android: cloudBulbs: $cloudLightBulbs, $cloudBulbs")

        }


        // Runs after either branch. A count of zero or less writes nothing, so any existing local
        // value is kept.
        leaderboardRepository.getUserThisMonthMultiplayerVictories()
                .run {
                    this.blockingGet().let { thisMonthVictories ->
                        if(thisMonthVictories > 0) {
                            localUserProfileFactory.provideSetThisMonthVictoriesUsecase(thisMonthVictories.toLong()).execute().blockingGet()
                        }
                    }
                }
    }

    private fun publishLocalDataToCloud() {
        leaderboardRepository.startPublishToLeaderboard().blockingGet()
    }

    /**
     * Levels are added one at a time in list order, and each add finishes before the next starts.
     */
    private fun addAllLevelsToLocal(levels: List<LevelProgressData>) {
        levels.forEach { levelData ->
            levelsUsecaseFactory.provideAddLevelProgressDataUsecase(levelData).execute().blockingGet()
        }
    }
}
