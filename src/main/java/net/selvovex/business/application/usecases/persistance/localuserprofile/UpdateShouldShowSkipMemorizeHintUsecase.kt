/*
 * Switches off the skip-memorize hint in the local user profile, and gives the execution context
 * and logger to the CompletableUsecase base as received.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateShouldShowSkipMemorizeHintUsecase (
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase (
    executionContext,
    logger
) {

    /**
     * The value is fixed at false, so every run stores the same result, and the repository call's
     * return value becomes build()'s result.
     */
    override fun build()= localUserProfileRepository.setShouldShowSkipMemorize(false)

}
