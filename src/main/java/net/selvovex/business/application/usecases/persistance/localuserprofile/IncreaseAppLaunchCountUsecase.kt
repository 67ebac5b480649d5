/*
 * Increments the app launch count through the local user profile repository as a Completable use
 * case that produces no value.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class IncreaseAppLaunchCountUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase(executionContext, logger) {

    /**
     * Returns the repository's Completable directly, so subscribers see only completion or an
     * error and never the new count.
     */
    override fun build(): Completable {
        return localUserProfileRepository.increaseAppLaunchCount()
    }
}
