/*
 * Wraps the repository's animation override in a Completable use case, so it can be run like the
 * other profile use cases without passing any value.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class OverrideAnimationsUsecase(executionContext: ExecutionContext, logger: Logger, private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * Returns the repository's Completable as is, so completion or an error comes only from that
     * call.
     */
    override fun build(): Completable {
        return localUserProfileRepository.overrideAnimations()
    }

}
