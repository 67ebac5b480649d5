/*
 * Exposes the light bulb count from the local user profile repository as a use case that emits a
 * single Long.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetLightBulbsUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Long>(executionContext, logger) {

    /**
     * Calls the repository's Single-returning getLightBulbsSingle and passes its result or error
     * straight through.
     */
    override fun build(): Single<Long> {
        return localUserProfileRepository.getLightBulbsSingle()
    }
}
