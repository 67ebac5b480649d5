/*
 * Reads every stored level progress record by returning LevelsRepository.getAllProgressData as a
 * Single of a list. It takes no input beyond its collaborators. It applies no filtering or sorting
 * and adds nothing to the repository's stream.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.entities.levels.LevelProgressData

class GetAllLevelsUsecase(executionContext: ExecutionContext,
                          logger: Logger,
                          private val levelsRepository: LevelsRepository) : SingleUsecase<List<LevelProgressData>>(executionContext, logger) {

    override fun build(): Single<List<LevelProgressData>> {
        return levelsRepository.getAllProgressData()
    }
}
