/*
 * Wraps LevelsRepository.getUnUploadedLevels in a Maybe use case, passing true. The repository's
 * Maybe of LevelProgressData records is returned directly, so its emission, emptiness and errors
 * pass straight to subscribers.
 */
package net.selvovex.business.application.usecases.persistance.levels

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase
import net.selvovex.entities.levels.LevelProgressData

class GetUnUploadedLevelsUsecase constructor(
    executionContext: ExecutionContext, logger: Logger,
    private val levelsRepository: LevelsRepository): MaybeUsecase<List<LevelProgressData>>(executionContext, logger) {

    override fun build() = levelsRepository.getUnUploadedLevels(true)
}
