/*
 * Exposes the vibration-enabled setting held by the local user profile repository as a
 * single-Boolean use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsVibrationEnabledUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * Returns the repository's Single directly, so its value or error reaches subscribers with
     * nothing added or filtered.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isVibrationEnabled()
    }
}
