package net.selvovex.business.application.usecases.persistance.categories

/**
 * A factory interface used for providing usecases on the needed layer.
 */
interface CategoriesUsecaseFactory {

    /**
     * Provides the needed usecase for observing the lastEldeNiaForCategory
     *
     * @param categoryId the categoryId
     *
     * @return the GetLastEldeNiaPositionForCategoryUsecase
     */
    fun provideGetLastLevelPositionLockedForCategory(categoryId: Int): GetLastEldeNiaPositionForCategoryUsecase

    /**
     * Provides the needed usecase for observing all items
     *
     * @return the GetAllCategoriesUsecase
     */
    fun provideGetAllCategoriesUsecase(): GetAllCategoriesUsecase

    /**
     * Provides the needed usecase for observing the lastSelectedCategory
     *
     * @return the GetLastSelectedCategoryUsecase
     */
    fun provideGetLastCategorySelected(): GetLastSelectedCategoryUsecase

    /**
     * Provides the needed usecase for updating the lastSelectedCategory.
     *
     * @param newItemSelected the item
     *
     * @return the UpdateLastSelectedCategoryUsecase
     */
    fun provideUpdateLastCategorySelected(newItemSelected: Int): UpdateLastSelectedCategoryUsecase
}
