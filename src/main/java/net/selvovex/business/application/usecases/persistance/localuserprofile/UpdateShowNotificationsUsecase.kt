/*
 * Stores the notifications setting in the local user profile, and unlike the fixed-false setters,
 * takes the value from the caller as isActivated.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateShowNotificationsUsecase (
    executionContext: ExecutionContext,
    logger: Logger,
    private val isActivated: Boolean,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase (
    executionContext,
    logger
) {

    /**
     * Passes isActivated through unchanged, so true writes true and false writes false, and
     * writing another value needs a new instance.
     */
    override fun build()= localUserProfileRepository.setShowNotifications(isActivated)

}
