/*
 * Stores whether the user is a Play Pass user through the local user profile repository as a
 * Completable use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateIsPlayPassUserUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                              private val isPlayPassUser: Boolean,
                                              private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * The Boolean goes through unchanged, and both true and false reach setIsPlayPassUser, so the
     * same class can set or clear the flag.
     */
    override fun build(): Completable = localUserProfileRepository.setIsPlayPassUser(isPlayPassUser)

}
