/*
 * Exposes whether skin native ads should be shown, read from the local user profile repository, as
 * a single-Boolean use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsShowSkinNativeAdsUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * Uses the repository's Single-returning variant, isShowSkinNativeAdsSingle, and returns it
     * untouched, so errors propagate as they are.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isShowSkinNativeAdsSingle()
    }
}
