/*
 * Asks the local user profile repository whether the daily workout tutorial should be shown, and
 * returns the answer as a SingleUsecase of Boolean.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class ShouldShowDailyWorkoutTutorialDialogUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                                    private val localUserProfileRepository: LocalUserProfileRepository) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * This class holds no state of its own, so each build simply calls the repository query again.
     */
    override fun build(): Single<Boolean> = localUserProfileRepository.shouldShowDailyWorkoutTutorial()
}
