/*
 * Reads the show-notifications setting from the local user profile repository and exposes it as a
 * use case that yields a single Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsShowNotificationsUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * Returns the repository's Single directly, with no mapping or default, so its value and any
     * error it signals reach the subscriber unchanged.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isShowNotifications()
    }
}
