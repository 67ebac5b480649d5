/*
 * Wraps the local user profile repository's Tenjin remote-config fetch as a Completable use case,
 * passing the execution context and logger on to CompletableUsecase.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class FetchTenjinRemoteConfigUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase(executionContext, logger) {
    /**
     * Returns the repository's Completable as is, so its completion and any error are the use
     * case's own.
     */
    override fun build(): Completable {
        return localUserProfileRepository.fetchTenjinRemoteConfig()
    }
}
