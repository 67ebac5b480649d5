/*
 * Exposes the repository's stream of category id lists as a FlowableUsecase.
 */
package net.selvovex.business.application.usecases.persistance.categories

import io.reactivex.Flowable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.categories.CategoriesRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.FlowableUsecase

class GetAllCategoriesUsecase(executionContext: ExecutionContext,
                             logger: Logger,
                             private val categoriesRepository: CategoriesRepository)
    : FlowableUsecase<List<Int>>(executionContext, logger) {

    /**
     * Returns the repository Flowable unchanged, so every list emitted there reaches subscribers
     * as it is, including an empty one.
     */
    override fun build(): Flowable<List<Int>> = categoriesRepository.getCategories()
}
