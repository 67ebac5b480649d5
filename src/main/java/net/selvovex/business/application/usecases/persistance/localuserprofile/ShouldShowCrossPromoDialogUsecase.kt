/*
 * Asks the local user profile repository whether the cross-promo dialog should be shown, and
 * returns the answer as a SingleUsecase of Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class ShouldShowCrossPromoDialogUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                                    private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * The decision is made entirely by the repository. UpdateCrossPromoShownDialogUsecase calls
     * crossPromoShown on the same repository for this dialog.
     */
    override fun build(): Single<Boolean> = localUserProfileRepository.shouldShowCrossPromoDialog()
}
