/*
 * Tells the local user profile repository that a review was requested, as a Completable use case
 * with no input of its own.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateReviewApiRequestedUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                              private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * onReviewApiRequested takes no arguments, so what it records is decided by the repository,
     * and this class only makes the call.
     */
    override fun build(): Completable = localUserProfileRepository.onReviewApiRequested()
}
