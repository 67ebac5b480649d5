/*
 * Wraps localUserProfileRepository.addLightBulbs as a CompletableUsecase, passing the brains count
 * given at construction.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class AddLightBulbsUsecase(executionContext: ExecutionContext, logger : Logger, private val brains: Int, private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * brains goes to the repository as given; no range or sign check happens here, so zero or
     * negative counts reach the repository.
     */
    override fun build(): Completable = localUserProfileRepository.addLightBulbs(brains)
}
