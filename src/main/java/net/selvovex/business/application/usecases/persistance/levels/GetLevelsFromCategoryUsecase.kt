/*
 * Lists the ids of the levels in one category, given as an Int at construction, by returning
 * LevelsRepository.getLevelIdsFromCategory. As a Single of List<Int>, it yields exactly one list
 * on success. The order of the ids is whatever the repository supplies.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetLevelsFromCategoryUsecase(executionContext: ExecutionContext,
                                   logger: Logger,
                                   private val category: Int,
                                   private val levelsRepository: LevelsRepository) : SingleUsecase<List<Int>>(executionContext, logger) {

    override fun build(): Single<List<Int>> {
        return levelsRepository.getLevelIdsFromCategory(category)
    }

}
