/*
 * Exposes the current month's multiplayer victory count from the local user profile repository as
 * a use case emitting one Long.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetThisMonthMultiplayerVictoriesUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Long>(executionContext, logger) {

    /**
     * Calls getMultiplayerVictoriesThisMonth and returns its Single unchanged; any month boundary
     * handling is left to the repository.
     */
    override fun build(): Single<Long> {
        return localUserProfileRepository.getMultiplayerVictoriesThisMonth()
    }
}
