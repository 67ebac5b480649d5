/*
 * Declares one factory method for each of 18 levels use cases, so callers get ready-built use
 * cases without wiring their dependencies. Methods taking a category return a use case fixed to
 * that category, and the two add methods bind the LevelProgressData record to store. The rest take
 * no arguments.
 */
package net.selvovex.business.application.usecases.persistance.levels

import net.selvovex.entities.levels.LevelProgressData

interface LevelsUsecaseFactory {
    fun providUnlockLevelUsecase(category: Int): UnlockLevelUsecase
    fun provideAddLevelProgressDataUsecase(levelProgressData: LevelProgressData): AddLevelUsecase
    fun provideAddThisMonthLevelUsecase(levelProgressData: LevelProgressData): AddThisMonthLevelUsecase
    fun provideGetAllLevelsProgressData(): GetAllLevelsUsecase
    /**
     * Returns GetAllSumSkillsForEachCategoryUsecase, despite the progress wording of the method
     * name.
     */
    fun provideGetAllProgressForEachCategoryCategoryUsecase(): GetAllSumSkillsForEachCategoryUsecase
    fun provideGetAllSumLightBulbsUsecase(): GetAllSumLightBulbsUsecase
    fun provideGetIsDailyCompletedUsecase(): GetIsDailyCompletedUsecase
    fun provideGetLevelUsecase(category: Int): GetLevelUsecase
    fun provideGetLevelsFromCategoryUsecase(category: Int): GetLevelsFromCategoryUsecase
    fun provideGetSumLightBulbsForCategoryUsecase(category: Int): GetSumLightBulbsForCategoryUsecase
    fun provideGetThisMonthLevelUsecase(category: Int): GetThisMonthLevelUsecase
    /**
     * Returns GetTripleSkillsForCategoryUsecase, whose build queries only the given category.
     */
    fun provideGetTripleProgressForCategoryUsecase(category: Int): GetTripleSkillsForCategoryUsecase
    fun provideGetTripleSkillsForAllCategoriesUsecase(): GetTripleSkillsForAllCategoriesUsecase
    fun provideGetUnUploadedLevelsUsecase(): GetUnUploadedLevelsUsecase
    fun provideGetUnUploadedThisMonthLevelsUsecase(): GetUnUploadedThisMonthLevelsUsecase
    fun provideRemoveAllLevelsFromCategoryUsecase(category: Int): RemoveAllLevelsFromCategoryUsecase
    fun provideUpdateUploadedLevelUsecase(category: Int): UpdateUploadedLevelUsecase
    fun provideUpdateUploadedThisMonthUsecase(category: Int): UpdateUploadedThisMonthUsecase
}
