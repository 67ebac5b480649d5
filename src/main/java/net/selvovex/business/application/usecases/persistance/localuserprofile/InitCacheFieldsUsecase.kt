/*
 * Asks the local user profile repository to initialise its cache fields and exposes the outcome as
 * a single-Boolean use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class InitCacheFieldsUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * Returns initCacheFields' Single unchanged; this class gives no meaning to the emitted
     * Boolean and neither checks nor maps it.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.initCacheFields()
    }
}
