/*
 * Saves a selected category through the repository as a CompletableUsecase.
 */
package net.selvovex.business.application.usecases.persistance.categories

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.categories.CategoriesRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

/**
 * categoryItem is fixed in the constructor, so saving a different selection needs a new instance
 * from the factory.
 */
class UpdateLastSelectedCategoryUsecase(executionContext: ExecutionContext,
                                        logger: Logger,
                                        private val categoryItem: Int,
                                        private val categoriesRepository: CategoriesRepository) : CompletableUsecase(executionContext, logger)   {
    /**
     * updateLastSelectedCategory is invoked each time build runs, and its Completable is returned
     * unchanged, carrying the completion or error of the update.
     */
    override fun build(): Completable = categoriesRepository.updateLastSelectedCategory(categoryItem)
}
