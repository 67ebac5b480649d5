/*
 * Stores a last green bulbs value through the repository's setLastGreenBulbsUpdated, wrapped in a
 * Completable use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateLastGreenBulbsUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                              private val lastGreenBulbs: Int,
                                              private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * The Int is passed as is with no range check here, so zero or negative values reach the
     * repository. The value is fixed per instance.
     */
    override fun build(): Completable = localUserProfileRepository.setLastGreenBulbsUpdated(lastGreenBulbs)
}
