/*
 * Stores whether GDPR consent was accepted through the local user profile repository as a
 * Completable use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateIsGDPRAcceptedUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                              private val isGDPRAccepted: Boolean,
                                              private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * Both true and false are forwarded, and the value is fixed per instance, so recording the
     * other answer needs a new instance.
     */
    override fun build(): Completable = localUserProfileRepository.setIsGDPRAccepted(isGDPRAccepted)
}
