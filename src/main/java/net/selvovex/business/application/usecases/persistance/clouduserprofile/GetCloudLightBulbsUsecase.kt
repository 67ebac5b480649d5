/*
 * Reads the stored light bulb count from the cloud profile as a Maybe, which lets the repository
 * signal that no count is stored by completing without a value.
 */
package net.selvovex.business.application.usecases.persistance.clouduserprofile

import io.reactivex.Maybe
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase

class GetCloudLightBulbsUsecase(executionContext: ExecutionContext, logger: Logger, private val cloudUserProfileRepository: CloudUserProfileRepository) : MaybeUsecase<Long>(executionContext, logger) {

    /**
     * Returns the repository's Maybe as is, so callers must handle the empty case themselves
     * because no default such as zero is supplied here.
     */
    override fun build(): Maybe<Long> =
            cloudUserProfileRepository.getLightBulbs()
}
