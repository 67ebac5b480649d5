/*
 * Implements LevelsUsecaseFactory by building a new use case object on every provide call, with no
 * caching, so two calls give two separate instances. Each use case gets this factory's
 * executionContext, logger and levelsRepository, plus any id, category or LevelProgressData
 * argument, which stays fixed in that instance. Where a use case also needs profile data, this
 * factory asks localUserProfileFactory at call time for either a LocalUserProfileRepository or a
 * GetIsColorBlindUsecase.
 */
package net.selvovex.business.application.usecases.persistance.levels

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData

/**
 * All four constructor values are public vals, and the same instances are passed into every use
 * case built below.
 */
class LevelsUsecaseFactoryImpl(val executionContext: ExecutionContext,
                               val logger : Logger,
                               val levelsRepository: LevelsRepository,
                               val localUserProfileFactory : LocalUserProfileFactory
) : LevelsUsecaseFactory {

    /**
     * Unlike the other summing use cases, this one is given the whole LocalUserProfileRepository
     * from localUserProfileFactory rather than a GetIsColorBlindUsecase.
     */
    override fun provideGetAllProgressForEachCategoryCategoryUsecase(): GetAllSumSkillsForEachCategoryUsecase = GetAllSumSkillsForEachCategoryUsecase(executionContext, logger, levelsRepository, localUserProfileFactory.provideLocalUserProfileRepository())

    /**
     * categoryId is captured in the returned use case, so reading another category needs another
     * call. A GetIsColorBlindUsecase is requested from localUserProfileFactory on each call, as in
     * the all-categories and light bulb providers.
     */
    override fun provideGetTripleProgressForCategoryUsecase(categoryId: Int): GetTripleSkillsForCategoryUsecase = GetTripleSkillsForCategoryUsecase(executionContext, logger, categoryId, levelsRepository, localUserProfileFactory.provideGetIsColorBlindUsecase())
    override fun provideGetTripleSkillsForAllCategoriesUsecase(): GetTripleSkillsForAllCategoriesUsecase = GetTripleSkillsForAllCategoriesUsecase(executionContext, logger, levelsRepository, localUserProfileFactory.provideGetIsColorBlindUsecase())

    override fun provideGetAllLevelsProgressData(): GetAllLevelsUsecase = GetAllLevelsUsecase(executionContext, logger, levelsRepository)

    override fun provideGetIsDailyCompletedUsecase(): GetIsDailyCompletedUsecase = GetIsDailyCompletedUsecase(executionContext, logger, levelsRepository)

    /**
     * The given LevelProgressData is stored in the use case as passed; this factory does not check
     * or copy it.
     */
    override fun provideAddLevelProgressDataUsecase(levelItem : LevelProgressData): AddLevelUsecase = AddLevelUsecase(executionContext, logger, levelItem, levelsRepository)
    /**
     * levelId is fixed at construction, so unlocking several levels takes one provide call per
     * level.
     */
    override fun providUnlockLevelUsecase(levelId : Int): UnlockLevelUsecase = UnlockLevelUsecase(executionContext, logger, levelId, levelsRepository)
    override fun provideGetLevelsFromCategoryUsecase(categoryId: Int): GetLevelsFromCategoryUsecase = GetLevelsFromCategoryUsecase(executionContext, logger, categoryId, levelsRepository)

    override fun provideGetLevelUsecase(levelId: Int): GetLevelUsecase = GetLevelUsecase(executionContext, logger, levelId, levelsRepository)

    override fun provideGetAllSumLightBulbsUsecase(): GetAllSumLightBulbsUsecase = GetAllSumLightBulbsUsecase(executionContext, logger, levelsRepository, localUserProfileFactory.provideGetIsColorBlindUsecase())

    override fun provideGetSumLightBulbsForCategoryUsecase(categoryId: Int): GetSumLightBulbsForCategoryUsecase = GetSumLightBulbsForCategoryUsecase(executionContext, logger, categoryId, levelsRepository, localUserProfileFactory.provideGetIsColorBlindUsecase())

    override fun provideGetUnUploadedLevelsUsecase(): GetUnUploadedLevelsUsecase = GetUnUploadedLevelsUsecase(executionContext, logger, levelsRepository)

    override fun provideUpdateUploadedLevelUsecase(levelId: Int): UpdateUploadedLevelUsecase = UpdateUploadedLevelUsecase(executionContext, logger, levelId, levelsRepository)

    override fun provideRemoveAllLevelsFromCategoryUsecase(categoryId: Int): RemoveAllLevelsFromCategoryUsecase = RemoveAllLevelsFromCategoryUsecase(executionContext, logger, categoryId, levelsRepository)
    /**
     * The this-month group mirrors the add, get, un-uploaded list and upload-update providers
     * above with the same argument types, and each is built on levelsRepository alone.
     */
    override fun provideAddThisMonthLevelUsecase(levelProgressData: LevelProgressData): AddThisMonthLevelUsecase = AddThisMonthLevelUsecase(executionContext, logger, levelProgressData, levelsRepository)
    override fun provideGetThisMonthLevelUsecase(levelId: Int): GetThisMonthLevelUsecase = GetThisMonthLevelUsecase(executionContext, logger, levelId, levelsRepository)
    override fun provideGetUnUploadedThisMonthLevelsUsecase(): GetUnUploadedThisMonthLevelsUsecase = GetUnUploadedThisMonthLevelsUsecase(executionContext, logger, levelsRepository)
    override fun provideUpdateUploadedThisMonthUsecase(levelId: Int): UpdateUploadedThisMonthUsecase = UpdateUploadedThisMonthUsecase(executionContext, logger, levelId, levelsRepository)
}
