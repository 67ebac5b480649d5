/*
 * Stores the vibration-enabled setting through the local user profile repository as a Completable
 * use case. The execution context and logger go to the CompletableUsecase base.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateIsVibrationEnabledUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                                  private val isVibrationEnabled: Boolean,
                                                  private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * The flag is fixed at construction, so each build of one instance writes the same value, and
     * flipping it needs a new instance.
     */
    override fun build(): Completable = localUserProfileRepository.setVibrationEnabled(isVibrationEnabled)

}
