/*
 * Stores the sound-enabled setting through the local user profile repository as a Completable use
 * case. The execution context and logger go to the CompletableUsecase base.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateIsSoundEnabledUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                              private val isMusicEnabled: Boolean,
                                              private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * The constructor flag, named isMusicEnabled here, is what setSoundEnabled receives, and
     * nothing in this class calls setMusicEnabled.
     */
    override fun build(): Completable = localUserProfileRepository.setSoundEnabled(isMusicEnabled)

}
