/*
 * Records that the cross-promo dialog was shown through one repository call wrapped in a
 * Completable use case. It takes no input beyond its dependencies.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateCrossPromoShownDialogUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                                 private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * Nothing is passed to crossPromoShown, so what it records is decided by the repository.
     */
    override fun build(): Completable = localUserProfileRepository.crossPromoShown()
}
