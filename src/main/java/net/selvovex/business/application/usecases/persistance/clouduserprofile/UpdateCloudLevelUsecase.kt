/*
 * Writes the progress of one level to the cloud profile as a Completable. The level is fixed when
 * the use case is built, so writing another level needs a new instance.
 */
package net.selvovex.business.application.usecases.persistance.clouduserprofile

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase
import net.selvovex.entities.levels.LevelProgressData

class UpdateCloudLevelUsecase(executionContext: ExecutionContext, logger: Logger, private val levelProgressData: LevelProgressData, private val cloudUserProfileRepository: CloudUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * Although the class is named update, it calls the repository's addLevel. Whether an existing
     * entry for the same level is replaced depends on the repository.
     */
    override fun build(): Completable =
            cloudUserProfileRepository.addLevel(levelProgressData)
}
