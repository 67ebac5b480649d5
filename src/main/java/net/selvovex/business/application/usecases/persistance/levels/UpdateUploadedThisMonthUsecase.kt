/*
 * Wraps levelsRepository.updateUploadedThisMonthLeaderboard as a CompletableUsecase for one
 * levelId, which is fixed at construction.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateUploadedThisMonthUsecase(executionContext: ExecutionContext, logger : Logger, private val levelId: Int, private val levelsRepository: LevelsRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * The method called here is the leaderboard variant, not updateUploadedLevel, and its
     * Completable is returned unchanged to the base class caller.
     */
    override fun build(): Completable {
        return levelsRepository.updateUploadedThisMonthLeaderboard(levelId)
    }
}
