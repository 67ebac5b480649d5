/*
 * Reads the last green bulbs count from the local user profile repository and exposes it as a use
 * case emitting one Int.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetLastGreenBulbsUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Int>(executionContext, logger) {

    /**
     * Delegates to getLastGreenBulbsUpdated and returns its Single unchanged; no range check or
     * default is applied here.
     */
    override fun build(): Single<Int> {
        return localUserProfileRepository.getLastGreenBulbsUpdated()
    }
}
