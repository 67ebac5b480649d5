/*
 * Provides the total multiplayer victory count from the local user profile repository as a use
 * case emitting one Long.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

/**
 * The execution context and logger are handed to the base class; only the repository is kept for
 * build.
 */
class GetMultiplayerVictoriesUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Long>(executionContext, logger) {

    /**
     * Returns the repository's Single as is, without adjusting the count or supplying a fallback.
     */
    override fun build(): Single<Long> {
        return localUserProfileRepository.getMultiplayerVictories()
    }
}
