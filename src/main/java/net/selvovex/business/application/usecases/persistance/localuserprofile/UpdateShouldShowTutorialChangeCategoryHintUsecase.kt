/*
 * Hides the change-category tutorial hint in the local user profile, and passes the execution
 * context and logger through to the CompletableUsecase base.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateShouldShowTutorialChangeCategoryHintUsecase (
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase (
    executionContext,
    logger
) {

    /**
     * The hardcoded false means each run only hides the hint and never shows it again, and the
     * repository call's return value is returned as is.
     */
    override fun build()= localUserProfileRepository.setShouldShowTutorialChangeCategory(false)

}
