/*
 * Wraps levelsRepository.removeAllLevelsFromCategory as a CompletableUsecase for one categoryId,
 * which is fixed when the instance is built.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class RemoveAllLevelsFromCategoryUsecase(executionContext: ExecutionContext, logger : Logger, private val categoryId: Int, private val levelsRepository: LevelsRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * The repository's Completable is returned unchanged; executionContext and logger only go to
     * the base class.
     */
    override fun build(): Completable {
        return levelsRepository.removeAllLevelsFromCategory(categoryId)
    }
}
