/*
 * Takes light bulbs through the local user profile repository and reports the repository's Boolean
 * result as a SingleUsecase.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class TakeLightBulbsUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                                private val brains: Int,
                                                private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * The brains count is forwarded unchanged, so zero or negative amounts are not rejected here,
     * and the Boolean comes straight from takeLightBulbs.
     */
    override fun build(): Single<Boolean> = localUserProfileRepository.takeLightBulbs(brains)
}
