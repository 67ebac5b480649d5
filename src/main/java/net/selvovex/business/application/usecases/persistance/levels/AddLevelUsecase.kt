/*
 * Saves one level's progress record through LevelsRepository.addLevel and returns the result as a
 * Completable. The record is set at construction, so an instance always writes that same
 * LevelProgressData. To save a different level, create a new use case.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase
import net.selvovex.entities.levels.LevelProgressData

class AddLevelUsecase(executionContext: ExecutionContext,
                      logger: Logger,
                      private val levelItem: LevelProgressData,
                      private val levelsRepository: LevelsRepository) : CompletableUsecase(executionContext, logger) {

    override fun build(): Completable {
        return levelsRepository.addLevel(levelItem)
    }
}
