/*
 * Wraps the local user profile repository's show-review-API check as a use case that yields one
 * Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

/**
 * The execution context and logger are only passed to the base class; the repository is the one
 * dependency this class keeps.
 */
class GetIsShowReviewAPIUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * Delegates straight to isShowReviewAPI, adding no transformation or fallback of its own.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isShowReviewAPI()
    }
}
