/*
 * Declares providers that hand out use case objects for reading and changing the locally stored
 * user profile, such as light bulb counts, victories, sound and tutorial flags, ads and purchase
 * state. A caller asks for a use case, optionally passing the value it should write, and then runs
 * that object. Most members return a use case, but one returns a nullable flag directly and
 * another returns the repository itself, so callers can also reach profile data outside the use
 * case layer.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory

/**
 * Callers that depend on this interface rather than on a concrete class can be given a different
 * implementation that supplies other use case objects, without changing those callers.
 */
interface LocalUserProfileFactory {

    fun provideInitCacheFieldsUsecase(): InitCacheFieldsUsecase
    fun provideGetIsShowSkinNativeAdsUsecase(): GetIsShowSkinNativeAdsUsecase
    fun provideSetLastVersionUsecase(): SetLastVersionUsecase
    /**
     * The count to store is a Long here, while the add and take providers further down accept an
     * Int, so a caller moving between them must widen or narrow the number itself.
     */
    fun provideSetLightBulbsUsecase(bulbs: Long): SetLightBulbsUsecase
    fun provideSetVictoriesUsecase(victories: Long): SetVictoriesUsecase
    fun provideSetThisMonthVictoriesUsecase(victories: Long): SetThisMonthVictoriesUsecase
    fun provideGetMultiplayerVictoriesUsecase(): GetMultiplayerVictoriesUsecase
    fun provideGetThisMonthMultiplayerVictoriesUsecase(): GetThisMonthMultiplayerVictoriesUsecase
    fun provideOverrideAnimationsUsecase(): OverrideAnimationsUsecase
    fun provideGetLightBulbsUsecase(): GetLightBulbsUsecase
    fun provideGetIsColorBlindUsecase(): GetIsColorBlindUsecase
    /**
     * Providers with a parameter receive the value to store when the use case is requested, not
     * when it is run.
     */
    fun provideUpdateColorBlindUsecase(enabled: Boolean): UpdateColorBlindUsecase
    fun provideGetIsShowNotificationsUsecase(): GetIsShowNotificationsUsecase
    fun provideUpdateShowNotificationsUsecase(enabled: Boolean): UpdateShowNotificationsUsecase
    fun provideGetIsMusicEnabledUsecase(): GetIsMusicEnabledUsecase
    fun provideUpdateIsMusicEnabledUsecase(enabled: Boolean): UpdateIsMusicEnabledUsecase
    fun provideGetIsSoundEnabledUsecase(): GetIsSoundEnabledUsecase
    fun provideUpdateIsSoundEnabledUsecase(enabled: Boolean): UpdateIsSoundEnabledUsecase
    fun provideGetIsVibrationEnabledUsecase(): GetIsVibrationEnabledUsecase
    fun provideUpdateIsVibrationEnabledUsecase(enabled: Boolean): UpdateIsVibrationEnabledUsecase
    fun provideGetShouldShowSkipMemorizeHintUsecase(): GetShouldShowSkipMemorizeHintUsecase
    /**
     * Unlike the settings updates, this hint update and the other tutorial and dialog updates take
     * no argument, so the caller can't choose through this method what they store.
     */
    fun provideUpdateShouldShowSkipMemorizeHintUsecase(): UpdateShouldShowSkipMemorizeHintUsecase
    fun provideShouldShowDailyWorkoutTutorialDialogUsecase(): ShouldShowDailyWorkoutTutorialDialogUsecase
    fun provideShouldShowCrossPromoDialogUsecase(): ShouldShowCrossPromoDialogUsecase
    fun provideUpdateShouldShowDailyWorkoutTutorialUsecase(): UpdateShouldShowDailyWorkoutTutorialUsecase
    fun provideShouldShowTutorialChangeCategoryHintUsecase(): GetShouldShowTutorialChangeCategoryHintUsecase
    fun provideUpdateShouldShowTutorialChangeCategoryHintUsecase(): UpdateShouldShowTutorialChangeCategoryHintUsecase
    fun provideShouldShowTutorialRestartHintUsecase(): GetShouldShowTutorialRestartHintUsecase
    fun provideUpdateShouldShowTutorialRestartHintUsecase(): UpdateShouldShowTutorialRestartHintUsecase
    fun provideTakeLightBulbsUsecase(bulbs: Int): TakeLightBulbsUsecase
    fun provideAddLightBulbsUsecase(bulbs: Int): AddLightBulbsUsecase
    fun provideSetSkinUsecase(skin: Int): UpdateSkinUsecase
    fun provideGetSkinUsecase(): GetSkinUsecase
    fun provideUpdateIsRemoveAdsUsecase(enabled: Boolean): UpdateIsRemoveAdsUsecase
    fun provideGetIsRemovedAdsEnabledUsecase(): GetIsRemovedAdsEnabledUsecase
    /**
     * Returns a Boolean? straight away instead of a use case, so it is a plain call answered on
     * the caller's thread, and the caller must handle a null result.
     */
    fun isCacheRemoveAds(): Boolean?
    fun provideGetIsShowReviewAPIUsecase(): GetIsShowReviewAPIUsecase
    fun provideUpdateReviewApiRequestedUsecase(): UpdateReviewApiRequestedUsecase
    fun provideUpdateIsUnlockedAllLevelsUsecase(enabled: Boolean): UpdateIsUnlockedAllLevelsUsecase
    fun provideGetIsUnlockedAllLevelsEnabledUsecase(): GetIsUnlockedAllLevelsEnabledUsecase
    fun provideUpdateIsPlayPassUserUsecase(enabled: Boolean): UpdateIsPlayPassUserUsecase
    fun provideGetIsNetworkAvailableUsecase(): GetIsNetworkAvailableUsecase
    fun provideGetIsGDPRAcceptedUsecase(): GetIsGDPRAcceptedUsecase
    fun provideUpdateIsGDPRAcceptedUsecase(enabled: Boolean): UpdateIsGDPRAcceptedUsecase
    fun provideShouldShowRateUsDialogUsecase(): ShouldShowRateUsDialogUsecase
    fun provideUpdateShowRateUsDialogUsecase(enabled: Boolean): UpdateShouldShoRateUsDialogUsecase
    fun provideUpdateCrossPromoShownDialogUsecase(): UpdateCrossPromoShownDialogUsecase
    fun provideFetchStartCategoryRemoteConfigUsecase(): FetchStartCategoryRemoteConfigUsecase
    fun provideUpdateLastGreenBulbsUsecase(bulbs: Int): UpdateLastGreenBulbsUsecase
    fun provideGetLastGreenBulbsUsecase(): GetLastGreenBulbsUsecase
    fun provideGetAppLaunchCountUsecase(): GetAppLaunchCountUsecase
    fun provideIncreaseAppLaunchCountUsecase(): IncreaseAppLaunchCountUsecase
    fun provideFetchRemoteConfigUsecase(): FetchRemoteConfigUsecase
    /**
     * The levels factory is passed in on each call instead of being held by the implementation, so
     * this interface has no fixed dependency on the levels use cases.
     */
    fun provideGetCurrentDailyLevelsUsecase(levelsUsecaseFactory: LevelsUsecaseFactory): GetCurrentDailyLevelsUsecase
    /**
     * Hands out the repository itself, letting callers reach profile data without going through a
     * use case.
     */
    fun provideLocalUserProfileRepository(): LocalUserProfileRepository
    fun provideGetPurchasesNotNotified(): GetPurchasesNotNotified
    /**
     * The purchases arrive as a single String and go to the returned use case; nothing at this
     * level parses them.
     */
    fun provideSetPurchasesNotNotified(purchases: String): SetPurchasesNotNotifiedUsecase

}
