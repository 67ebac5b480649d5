/*
 * Asks the local user profile repository whether the rate-us dialog should be shown, and returns
 * the answer as a SingleUsecase of Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class ShouldShowRateUsDialogUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                                private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * No rule lives here, and any gating behind the answer is left to shouldShowRateUsDialog.
     */
    override fun build(): Single<Boolean> = localUserProfileRepository.shouldShowRateUsDialog()
}
