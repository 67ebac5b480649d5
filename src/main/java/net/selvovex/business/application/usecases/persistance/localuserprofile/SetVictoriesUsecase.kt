/*
 * Wraps a single repository write of the overall multiplayer victory count in a Completable use
 * case. The monthly count is written separately through setMultiplayerThisMonthVictories.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class SetVictoriesUsecase constructor(executionContext: ExecutionContext, logger: Logger,
                                      private val victories: Long,
                                      private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * The Long is passed through as is, so zero or negative counts are not rejected here.
     */
    override fun build(): Completable = localUserProfileRepository.setMultiplayerVictories(victories)
}
