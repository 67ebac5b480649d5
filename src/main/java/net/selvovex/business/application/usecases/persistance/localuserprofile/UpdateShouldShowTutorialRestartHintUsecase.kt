/*
 * Hides the restart tutorial hint in the local user profile, and forwards the execution context
 * and logger to the CompletableUsecase base without change.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateShouldShowTutorialRestartHintUsecase (
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase (
    executionContext,
    logger
) {

    /**
     * False is fixed here, so repeated runs are harmless and store the same value, and build()
     * returns whatever setShouldShowTutorialRestart returns.
     */
    override fun build()= localUserProfileRepository.setShouldShowTutorialRestart(false)

}
