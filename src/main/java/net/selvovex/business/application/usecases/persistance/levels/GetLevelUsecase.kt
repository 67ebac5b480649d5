/*
 * Loads the progress record for one level number, fixed at construction, through
 * LevelsRepository.getLevel. The Maybe result can end empty. Callers should treat completion
 * without a value as a separate case from an error.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Maybe
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase
import net.selvovex.entities.levels.LevelProgressData

class GetLevelUsecase(executionContext: ExecutionContext,
                      logger: Logger,
                      private val level: Int,
                      private val levelsRepository: LevelsRepository) : MaybeUsecase<LevelProgressData>(executionContext, logger) {

    override fun build(): Maybe<LevelProgressData> {
        return levelsRepository.getLevel(level)
    }

}
