/*
 * Turns off the daily workout tutorial flag in the local user profile, and hands the execution
 * context and logger unchanged to the CompletableUsecase base.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateShouldShowDailyWorkoutTutorialUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase (
    executionContext,
    logger
) {

    /**
     * This always writes false, so running it again leaves the flag unchanged, and nothing in this
     * class sets it back to true.
     */
    override fun build()= localUserProfileRepository.setShouldShowDailyWorkoutTutorial(false)

}
