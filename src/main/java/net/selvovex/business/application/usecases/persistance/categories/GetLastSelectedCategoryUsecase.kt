/*
 * Streams the last selected category, as an Int, from the repository through a FlowableUsecase.
 */
package net.selvovex.business.application.usecases.persistance.categories

import io.reactivex.Flowable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.categories.CategoriesRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.FlowableUsecase

/**
 * Only the repository is stored here; the execution context and logger are handed to the base
 * class.
 */
class GetLastSelectedCategoryUsecase(executionContext: ExecutionContext,
                             logger: Logger,
                             private val categoriesRepository: CategoriesRepository)
    : FlowableUsecase<Int>(executionContext, logger) {
    /**
     * Takes no arguments and applies no transformation, so every value the repository emits is
     * passed on unchanged.
     */
    override fun build(): Flowable<Int> = categoriesRepository.getLastSelectedCategory()
}
