/*
 * Builds each profile use case on demand by calling its constructor with the execution context,
 * logger and profile repository this factory was created with, plus any value the caller passes
 * in. Each provide call makes a new object, so the use cases share state with each other only
 * through that one repository. Two members skip construction: one forwards a nullable flag
 * straight from the repository and one returns the repository itself.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory

/**
 * The three constructor values are held for the factory's lifetime and passed to every use case,
 * so all of them share one execution context, one logger and one repository instance. The class is
 * open, and overriding members stay open in Kotlin, so a subclass can replace single providers,
 * for example to return a prepared use case, without touching the rest.
 */
open class LocalUserProfileUsecaseFactoryImpl(private val executionContext: ExecutionContext, private val logger: Logger, private val localUserProfileRepository: LocalUserProfileRepository) : LocalUserProfileFactory {

	/**
	 * Getters such as this one take no argument: they need only the shared context, logger and
	 * repository.
	 */
	override fun provideInitCacheFieldsUsecase(): InitCacheFieldsUsecase = InitCacheFieldsUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideGetIsShowSkinNativeAdsUsecase(): GetIsShowSkinNativeAdsUsecase = GetIsShowSkinNativeAdsUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideSetLastVersionUsecase(): SetLastVersionUsecase = SetLastVersionUsecase(executionContext, logger, localUserProfileRepository)
	/**
	 * The bulb count is bound at construction, so provideSetLightBulbsUsecase(10) returns an
	 * object that passes 10 to the repository each time it runs; storing 12 later needs a new call
	 * with 12.
	 */
	override fun provideSetLightBulbsUsecase(bulbs: Long): SetLightBulbsUsecase = SetLightBulbsUsecase(executionContext, logger, bulbs, localUserProfileRepository)
	override fun provideSetVictoriesUsecase(victories: Long): SetVictoriesUsecase = SetVictoriesUsecase(executionContext, logger, victories, localUserProfileRepository)
	override fun provideSetThisMonthVictoriesUsecase(victories: Long): SetThisMonthVictoriesUsecase = SetThisMonthVictoriesUsecase(executionContext, logger, victories, localUserProfileRepository)
	override fun provideGetMultiplayerVictoriesUsecase(): GetMultiplayerVictoriesUsecase = GetMultiplayerVictoriesUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideGetThisMonthMultiplayerVictoriesUsecase(): GetThisMonthMultiplayerVictoriesUsecase = GetThisMonthMultiplayerVictoriesUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideOverrideAnimationsUsecase(): OverrideAnimationsUsecase = OverrideAnimationsUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideGetLightBulbsUsecase(): GetLightBulbsUsecase = GetLightBulbsUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideGetIsColorBlindUsecase(): GetIsColorBlindUsecase = GetIsColorBlindUsecase(executionContext, logger, localUserProfileRepository)
	/**
	 * Flag updates follow the same pattern: the enabled value is handed to the use case now,
	 * before it runs, and stays fixed in that object.
	 */
	override fun provideUpdateColorBlindUsecase(enabled: Boolean): UpdateColorBlindUsecase = UpdateColorBlindUsecase(executionContext, logger, enabled, localUserProfileRepository)
	override fun provideGetIsShowNotificationsUsecase(): GetIsShowNotificationsUsecase = GetIsShowNotificationsUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateShowNotificationsUsecase(enabled: Boolean): UpdateShowNotificationsUsecase = UpdateShowNotificationsUsecase(executionContext, logger, enabled, localUserProfileRepository)
	override fun provideGetIsMusicEnabledUsecase(): GetIsMusicEnabledUsecase = GetIsMusicEnabledUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateIsMusicEnabledUsecase(enabled: Boolean): UpdateIsMusicEnabledUsecase = UpdateIsMusicEnabledUsecase(executionContext, logger, enabled, localUserProfileRepository)
	override fun provideGetIsSoundEnabledUsecase(): GetIsSoundEnabledUsecase = GetIsSoundEnabledUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateIsSoundEnabledUsecase(enabled: Boolean): UpdateIsSoundEnabledUsecase = UpdateIsSoundEnabledUsecase(executionContext, logger, enabled, localUserProfileRepository)
	override fun provideGetIsVibrationEnabledUsecase(): GetIsVibrationEnabledUsecase = GetIsVibrationEnabledUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateIsVibrationEnabledUsecase(enabled: Boolean): UpdateIsVibrationEnabledUsecase = UpdateIsVibrationEnabledUsecase(executionContext, logger, enabled, localUserProfileRepository)
	override fun provideGetShouldShowSkipMemorizeHintUsecase(): GetShouldShowSkipMemorizeHintUsecase = GetShouldShowSkipMemorizeHintUsecase(executionContext, logger, localUserProfileRepository)
	/**
	 * No value is passed to this update, unlike the flag updates above, so what it stores is
	 * decided by the use case and the repository, not by the caller.
	 */
	override fun provideUpdateShouldShowSkipMemorizeHintUsecase(): UpdateShouldShowSkipMemorizeHintUsecase = UpdateShouldShowSkipMemorizeHintUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideShouldShowDailyWorkoutTutorialDialogUsecase(): ShouldShowDailyWorkoutTutorialDialogUsecase = ShouldShowDailyWorkoutTutorialDialogUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideShouldShowCrossPromoDialogUsecase(): ShouldShowCrossPromoDialogUsecase = ShouldShowCrossPromoDialogUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateShouldShowDailyWorkoutTutorialUsecase(): UpdateShouldShowDailyWorkoutTutorialUsecase = UpdateShouldShowDailyWorkoutTutorialUsecase(executionContext, logger,
			localUserProfileRepository)
	override fun provideShouldShowTutorialChangeCategoryHintUsecase(): GetShouldShowTutorialChangeCategoryHintUsecase = GetShouldShowTutorialChangeCategoryHintUsecase(executionContext, logger,
			localUserProfileRepository)
	override fun provideUpdateShouldShowTutorialChangeCategoryHintUsecase(): UpdateShouldShowTutorialChangeCategoryHintUsecase = UpdateShouldShowTutorialChangeCategoryHintUsecase(executionContext,
			logger, localUserProfileRepository)
	override fun provideShouldShowTutorialRestartHintUsecase(): GetShouldShowTutorialRestartHintUsecase = GetShouldShowTutorialRestartHintUsecase(executionContext, logger,
			localUserProfileRepository)
	override fun provideUpdateShouldShowTutorialRestartHintUsecase(): UpdateShouldShowTutorialRestartHintUsecase = UpdateShouldShowTutorialRestartHintUsecase(executionContext, logger,
			localUserProfileRepository)
	/**
	 * The Int amount is passed through unchanged; this factory does no range checking, so a
	 * negative or very large value reaches the use case as given.
	 */
	override fun provideTakeLightBulbsUsecase(bulbs: Int): TakeLightBulbsUsecase = TakeLightBulbsUsecase(executionContext, logger, bulbs, localUserProfileRepository)
	override fun provideAddLightBulbsUsecase(bulbs: Int): AddLightBulbsUsecase = AddLightBulbsUsecase(executionContext, logger, bulbs, localUserProfileRepository)
	/**
	 * The provider is named for setting a skin but builds an UpdateSkinUsecase; the Int skin is
	 * bound at construction in the same way as the counts above.
	 */
	override fun provideSetSkinUsecase(skin: Int): UpdateSkinUsecase = UpdateSkinUsecase(executionContext, logger, skin, localUserProfileRepository)
	override fun provideGetSkinUsecase(): GetSkinUsecase = GetSkinUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateIsRemoveAdsUsecase(enabled: Boolean): UpdateIsRemoveAdsUsecase = UpdateIsRemoveAdsUsecase(executionContext, logger, enabled, localUserProfileRepository)
	override fun provideGetIsRemovedAdsEnabledUsecase(): GetIsRemovedAdsEnabledUsecase = GetIsRemovedAdsEnabledUsecase(executionContext, logger, localUserProfileRepository)
	/**
	 * Unlike its neighbours, this returns the repository's answer at once, on the calling thread,
	 * without going through the execution context or logger; a null from the repository is passed
	 * on to the caller.
	 */
	override fun isCacheRemoveAds(): Boolean? = localUserProfileRepository.isCacheRemoveAds()
	override fun provideGetIsShowReviewAPIUsecase(): GetIsShowReviewAPIUsecase = GetIsShowReviewAPIUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateReviewApiRequestedUsecase(): UpdateReviewApiRequestedUsecase = UpdateReviewApiRequestedUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateIsUnlockedAllLevelsUsecase(enabled: Boolean): UpdateIsUnlockedAllLevelsUsecase = UpdateIsUnlockedAllLevelsUsecase(executionContext, logger, enabled, localUserProfileRepository)
	override fun provideGetIsUnlockedAllLevelsEnabledUsecase(): GetIsUnlockedAllLevelsEnabledUsecase = GetIsUnlockedAllLevelsEnabledUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateIsPlayPassUserUsecase(enabled: Boolean): UpdateIsPlayPassUserUsecase = UpdateIsPlayPassUserUsecase(executionContext, logger, enabled, localUserProfileRepository)
	/**
	 * Network availability is also asked of the profile repository, so this use case gets the same
	 * three dependencies as the stored settings.
	 */
	override fun provideGetIsNetworkAvailableUsecase(): GetIsNetworkAvailableUsecase = GetIsNetworkAvailableUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideGetIsGDPRAcceptedUsecase(): GetIsGDPRAcceptedUsecase = GetIsGDPRAcceptedUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateIsGDPRAcceptedUsecase(enabled: Boolean): UpdateIsGDPRAcceptedUsecase = UpdateIsGDPRAcceptedUsecase(executionContext, logger, enabled, localUserProfileRepository)
	override fun provideShouldShowRateUsDialogUsecase(): ShouldShowRateUsDialogUsecase = ShouldShowRateUsDialogUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateShowRateUsDialogUsecase(enabled: Boolean): UpdateShouldShoRateUsDialogUsecase = UpdateShouldShoRateUsDialogUsecase(executionContext, logger,
			localUserProfileRepository)
	override fun provideUpdateCrossPromoShownDialogUsecase(): UpdateCrossPromoShownDialogUsecase = UpdateCrossPromoShownDialogUsecase(executionContext, logger, localUserProfileRepository)
	/**
	 * The remote config fetches are built on the same repository, so that repository, not this
	 * factory, decides where the fetched values come from.
	 */
	override fun provideFetchStartCategoryRemoteConfigUsecase(): FetchStartCategoryRemoteConfigUsecase = FetchStartCategoryRemoteConfigUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideUpdateLastGreenBulbsUsecase(bulbs: Int): UpdateLastGreenBulbsUsecase = UpdateLastGreenBulbsUsecase(executionContext, logger, bulbs, localUserProfileRepository)
	override fun provideGetLastGreenBulbsUsecase(): GetLastGreenBulbsUsecase = GetLastGreenBulbsUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideGetAppLaunchCountUsecase(): GetAppLaunchCountUsecase = GetAppLaunchCountUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideIncreaseAppLaunchCountUsecase(): IncreaseAppLaunchCountUsecase = IncreaseAppLaunchCountUsecase(executionContext, logger, localUserProfileRepository)
	override fun provideFetchRemoteConfigUsecase(): FetchRemoteConfigUsecase = FetchRemoteConfigUsecase(executionContext, logger, localUserProfileRepository)
	/**
	 * This is the only provider that is handed another factory; the caller supplies the
	 * LevelsUsecaseFactory on each call, and it is passed before the repository to match the use
	 * case's constructor order.
	 */
	override fun provideGetCurrentDailyLevelsUsecase(levelsUsecaseFactory: LevelsUsecaseFactory): GetCurrentDailyLevelsUsecase = GetCurrentDailyLevelsUsecase(executionContext, logger,
			levelsUsecaseFactory, localUserProfileRepository)
	/**
	 * Returns the shared instance, not a copy, so anything done through it acts on the same data
	 * that every use case from this factory works on.
	 */
	override fun provideLocalUserProfileRepository(): LocalUserProfileRepository = localUserProfileRepository
	override fun provideGetPurchasesNotNotified(): GetPurchasesNotNotified = GetPurchasesNotNotified(executionContext, logger, localUserProfileRepository)
	/**
	 * The purchases String is bound at construction like the other written values and is not
	 * parsed or checked here.
	 */
	override fun provideSetPurchasesNotNotified(purchases: String): SetPurchasesNotNotifiedUsecase = SetPurchasesNotNotifiedUsecase(executionContext, logger, purchases, localUserProfileRepository)
}
