/*
 * Stores a light bulb count in the cloud profile as a Completable, using the count captured when
 * the use case was built.
 */
package net.selvovex.business.application.usecases.persistance.clouduserprofile

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateLightbulbsUsecase(executionContext: ExecutionContext, logger: Logger, private val lightBulbs: Long, private val cloudUserProfileRepository: CloudUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * The count is forwarded as is to setLightBulbs, and nothing is added to the value already
     * stored here.
     */
    override fun build(): Completable =
            cloudUserProfileRepository.setLightBulbs(lightBulbs)
}
