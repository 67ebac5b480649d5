/*
 * Turns the sound-enabled setting from the local user profile repository into a use case emitting
 * one Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

/**
 * Only the repository is stored as a field; the execution context and logger go to the base class.
 */
class GetIsSoundEnabledUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * Forwards the repository's Single as is, so its result or error is what callers receive.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isSoundEnabled()
    }
}
