/*
 * Exposes whether the skip-memorize hint should be shown, as read from the local user profile
 * repository, as a single-Boolean use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetShouldShowSkipMemorizeHintUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * Delegates to shouldShowSkipMemorize and returns its Single untouched, so its value and
     * errors reach the subscriber directly.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.shouldShowSkipMemorize()
    }
}
