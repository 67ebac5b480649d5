/*
 * Provides the selected skin id from the local user profile repository as a use case that emits a
 * single Int.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetSkinUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Int>(executionContext, logger) {

    /**
     * Delegates to getSkinId and returns its Single as is; this use case does not check that the
     * id is valid.
     */
    override fun build(): Single<Int> {
        return localUserProfileRepository.getSkinId()
    }
}
