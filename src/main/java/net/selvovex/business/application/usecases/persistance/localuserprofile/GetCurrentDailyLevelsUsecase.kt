/*
 * Wraps localUserProfileRepository.getNewDailyChallenges as a SingleUsecase that emits one list of
 * LevelProgressData.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.entities.levels.LevelProgressData

class GetCurrentDailyLevelsUsecase(executionContext: ExecutionContext, logger : Logger, private val levelsUsecaseFactory: LevelsUsecaseFactory, private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<List<LevelProgressData>>(executionContext, logger) {

    /**
     * The levels use case factory is passed into the repository call rather than used here, so the
     * repository can build the level use cases it needs to produce the daily list; this use case
     * only forwards the resulting Single unchanged.
     */
    override fun build(): Single<List<LevelProgressData>> = localUserProfileRepository.getNewDailyChallenges(levelsUsecaseFactory)
}
