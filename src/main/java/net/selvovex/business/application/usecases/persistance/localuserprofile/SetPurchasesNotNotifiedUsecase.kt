/*
 * Wraps a single repository write, which stores a purchases value as not yet notified, in a
 * Completable use case. The execution context and logger go straight to the CompletableUsecase
 * base.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class SetPurchasesNotNotifiedUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                                 private val purchases: String?,
                                                 private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * No check is made here, so a null purchases value reaches setPurchasesNotNotified unchanged.
     */
    override fun build(): Completable = localUserProfileRepository.setPurchasesNotNotified(purchases)
}
