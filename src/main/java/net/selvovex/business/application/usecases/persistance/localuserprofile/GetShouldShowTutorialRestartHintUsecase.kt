/*
 * Exposes whether the restart tutorial hint should be shown, taken from the local user profile
 * repository, as a single-Boolean use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetShouldShowTutorialRestartHintUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * Forwards the repository's shouldShowTutorialRestart Single directly, adding no logic, so its
     * result or error passes through unchanged.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.shouldShowTutorialRestart()
    }
}
