/*
 * Provides the unlocked-all-levels value from the local user profile repository as a use case that
 * emits a single Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsUnlockedAllLevelsEnabledUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val localUserProfileRepository: LocalUserProfileRepository
) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * The use case name says "Enabled" but the repository call is isUnlockedAllLevels; its Single
     * is returned without any change.
     */
    override fun build(): Single<Boolean> {
        return localUserProfileRepository.isUnlockedAllLevels()
    }
}
