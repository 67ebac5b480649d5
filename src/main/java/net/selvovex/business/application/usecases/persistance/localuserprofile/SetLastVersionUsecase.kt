/*
 * Exposes the repository call that records the last version as a use case emitting one Int; it
 * takes no version argument, so the repository supplies the value.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class SetLastVersionUsecase(executionContext: ExecutionContext, logger: Logger, private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Int>(executionContext, logger) {

    /**
     * The emitted Int comes straight from the repository, and nothing here maps or checks it.
     */
    override fun build(): Single<Int> = localUserProfileRepository.setLastVersionUsecase()

}
