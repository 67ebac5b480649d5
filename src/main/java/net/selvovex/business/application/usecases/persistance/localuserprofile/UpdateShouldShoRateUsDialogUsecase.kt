/*
 * Marks the rate-us dialog as shown in the local user profile, and passes the execution context
 * and logger straight to the CompletableUsecase base.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateShouldShoRateUsDialogUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase (
    executionContext,
    logger
) {

    /**
     * Unlike the other flag setters, this call takes no argument, and its result is returned as
     * build()'s result.
     */
    override fun build()= localUserProfileRepository.setRateUsDialogShown()

}
