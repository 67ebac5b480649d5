/*
 * Stores the removed-ads state through the local user profile repository as a Completable use
 * case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateIsRemoveAdsUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                           private val isRemovedAds: Boolean,
                                           private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * The constructor value isRemovedAds goes to setRemovedAds unchanged. Because false is written
     * too, this class can clear the state as well as set it.
     */
    override fun build(): Completable = localUserProfileRepository.setRemovedAds(isRemovedAds)

}
