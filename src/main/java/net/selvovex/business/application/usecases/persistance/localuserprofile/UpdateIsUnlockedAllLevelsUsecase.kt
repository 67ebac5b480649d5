/*
 * Stores whether all levels are unlocked through the local user profile repository, wrapped in a
 * Completable use case.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateIsUnlockedAllLevelsUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                                   private val usUnlockedAllLevels: Boolean,
                                                   private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger){

    /**
     * The constructor flag usUnlockedAllLevels goes to setIsUnlockedAllLevels unchanged, so false
     * is written just as true is. The value stays fixed for the life of the instance.
     */
    override fun build(): Completable = localUserProfileRepository.setIsUnlockedAllLevels(usUnlockedAllLevels)

}
