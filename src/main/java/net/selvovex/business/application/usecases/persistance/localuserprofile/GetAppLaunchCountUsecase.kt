/*
 * Wraps localUserProfileRepository.getAppLaunchCount as a SingleUsecase that emits one Int.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetAppLaunchCountUsecase(executionContext: ExecutionContext, logger : Logger, private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Int>(executionContext, logger) {

    /**
     * The Single from the repository is returned unchanged, so the emitted count and any error
     * come straight from the repository.
     */
    override fun build(): Single<Int> {
        return localUserProfileRepository.getAppLaunchCount()
    }
}
