/*
 * Wraps a single repository write of this month's multiplayer victory count in a Completable use
 * case. The execution context and logger go to the CompletableUsecase base.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class SetThisMonthVictoriesUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                               private val victories: Long,
                                               private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * The count is fixed at construction, so every build of one instance writes the same value.
     */
    override fun build(): Completable = localUserProfileRepository.setMultiplayerThisMonthVictories(victories)
}
