/*
 * Exposes whether Tenjin is enabled as a Boolean Single use case, taking the answer straight from
 * the local user profile repository.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsTenjinEnabledUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {
    /**
     * Adds no mapping or default value, so the repository's Single reaches callers unchanged,
     * including any error it emits.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isTenjinEnabled()
    }
}
