/*
 * Wraps localUserProfileRepository.isNetworkAvailable as a SingleUsecase emitting one Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsNetworkAvailableUsecase(executionContext: ExecutionContext, logger : Logger, private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * The check is done entirely by the repository; this use case adds no retry or fallback value.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isNetworkAvailable()
    }
}
