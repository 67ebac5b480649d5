/*
 * Wraps localUserProfileRepository.isRemovedAds as a SingleUsecase emitting one Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsRemovedAdsEnabledUsecase(executionContext: ExecutionContext, logger : Logger, private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * The repository's Single is returned unchanged, with no default applied when the repository
     * emits an error.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isRemovedAds()
    }
}
