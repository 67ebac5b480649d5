/*
 * Reads the purchases-not-notified value from the local user profile repository as a use case that
 * emits a single String.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetPurchasesNotNotified(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<String>(executionContext, logger) {

    /**
     * The String is passed through exactly as the repository emits it; no parsing, splitting or
     * empty-value handling happens here.
     */
    override fun build(): Single<String> {
        return localUserProfileRepository.getPurchasesNotNotified()
    }
}
