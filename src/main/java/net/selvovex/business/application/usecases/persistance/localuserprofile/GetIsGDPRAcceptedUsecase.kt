/*
 * Wraps localUserProfileRepository.isGDPRAccepted as a SingleUsecase emitting one Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsGDPRAcceptedUsecase(executionContext: ExecutionContext, logger : Logger, private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * The Single is returned as the repository builds it; this use case adds no default, caching
     * or error handling.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isGDPRAccepted()
    }
}
