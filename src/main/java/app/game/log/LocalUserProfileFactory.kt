/*
 * Declares factory methods for use cases: eight return a TypedUseCase with no input, and four
 * build theirs from one argument. NamedUseCase is only the import alias of
 * SetPurchasesNotNotifiedUsecase.
 */
package app.game.log

import net.selvovex.business.application.usecases.persistance.localuserprofile.SetPurchasesNotNotifiedUsecase as NamedUseCase

/**
 * The use cases that LocalUserProfileFactoryImpl builds beside the provide methods it inherits
 * from LocalUserProfileUsecaseFactoryImpl.
 */
interface LocalUserProfileFactory {
    fun createLevelUseCase(level: Int): LevelUseCase
    fun createAuthUseCase(): TypedUseCase
    fun createCloudProfileUseCase(): TypedUseCase
    fun createLeaderboardUseCase(): TypedUseCase
    fun createAdUseCase(): TypedUseCase
    fun createAnalyticsUseCase(): TypedUseCase
    fun createMediaUseCase(): TypedUseCase
    fun createSyncUseCase(): TypedUseCase
    fun createSettingsUseCase(): TypedUseCase
    /**
     * The returned type is SetPurchasesNotNotifiedUsecase under its alias, built from the given
     * name.
     */
    fun createNamedUseCase(name: String): NamedUseCase
    fun createRankUseCase(rank: Int): RankUseCase
    fun createToggleUseCase(isTrue: Boolean): ToggleUseCase
}
