/*
 * Creates the category use cases, passing each one the shared execution context, logger and
 * repository, plus any per-call argument. Every provide call returns a new instance, so arguments
 * such as a category id are fixed when the use case is built. Callers needing another id or
 * selection must request another use case.
 */
package net.selvovex.business.application.usecases.persistance.categories

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.categories.CategoriesRepository
import net.selvovex.business.application.repository.logger.Logger

class CategoriesUsecaseFactoryImpl(private val executionContext: ExecutionContext,
                                   private val logger: Logger,
                                   private val categoriesRepository: CategoriesRepository) : CategoriesUsecaseFactory {

    /**
     * categoryId is captured in the returned use case. Asking for category 3 and then category 5
     * needs two calls and two instances.
     */
    override fun provideGetLastLevelPositionLockedForCategory(categoryId: Int): GetLastEldeNiaPositionForCategoryUsecase =
            GetLastEldeNiaPositionForCategoryUsecase(executionContext, logger, categoryId, categoriesRepository)

    override fun provideGetAllCategoriesUsecase(): GetAllCategoriesUsecase =
            GetAllCategoriesUsecase(executionContext, logger, categoriesRepository)

    override fun provideGetLastCategorySelected(): GetLastSelectedCategoryUsecase =
            GetLastSelectedCategoryUsecase(executionContext, logger, categoriesRepository)

    /**
     * newItemSelected is stored in the use case and is passed to the repository only when that use
     * case builds its Completable.
     */
    override fun provideUpdateLastCategorySelected(newItemSelected: Int): UpdateLastSelectedCategoryUsecase =
            UpdateLastSelectedCategoryUsecase(executionContext, logger, newItemSelected, categoriesRepository)
}
