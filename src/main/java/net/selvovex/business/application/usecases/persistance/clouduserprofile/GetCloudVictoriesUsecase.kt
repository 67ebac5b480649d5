/*
 * Reads the multiplayer victory count from the cloud profile as a Maybe, which lets the repository
 * complete empty when no count is stored.
 */
package net.selvovex.business.application.usecases.persistance.clouduserprofile

import io.reactivex.Maybe
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase

class GetCloudVictoriesUsecase(executionContext: ExecutionContext, logger: Logger, private val cloudUserProfileRepository: CloudUserProfileRepository) : MaybeUsecase<Long>(executionContext, logger) {

    /**
     * Passes the repository's Maybe through untouched, with no fallback value, so an empty result
     * reaches the caller as empty.
     */
    override fun build(): Maybe<Long> =
            cloudUserProfileRepository.getMultiplayerVictories()
}
