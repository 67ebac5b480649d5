/*
 * Fetches the full list of saved level progress from the cloud profile repository as a Single. The
 * execution context and logger are only passed on to the SingleUsecase base.
 */
package net.selvovex.business.application.usecases.persistance.clouduserprofile

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.entities.levels.LevelProgressData

class GetAllCloudLevelsUsecase(executionContext: ExecutionContext, logger: Logger, private val cloudUserProfileRepository: CloudUserProfileRepository) : SingleUsecase<List<LevelProgressData>>(executionContext, logger) {

    /**
     * build adds no mapping or error handling, so the repository's list and any error reach the
     * base class unchanged.
     */
    override fun build(): Single<List<LevelProgressData>> =
            cloudUserProfileRepository.getLevels()
}
