/*
 * Streams the integer position the repository reports for a single category, chosen at
 * construction.
 */
package net.selvovex.business.application.usecases.persistance.categories

import io.reactivex.Flowable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.categories.CategoriesRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.FlowableUsecase

/**
 * categoryId is a constructor value, not a build argument, so a single instance always queries the
 * same category.
 */
class GetLastEldeNiaPositionForCategoryUsecase(executionContext: ExecutionContext,
                                                   logger: Logger,
                                                   private val categoryId: Int,
                                                   private val categoriesRepository: CategoriesRepository)
    : FlowableUsecase<Int>(executionContext, logger) {

    /**
     * Passes the stored categoryId through, and each Int emitted comes straight from the
     * repository's Flowable.
     */
    override fun build(): Flowable<Int> = categoriesRepository.getLastEldeNiaPositionForCategory(categoryId)
}
