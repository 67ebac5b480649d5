/*
 * Lists how callers obtain leaderboard use cases. Readers take paging arguments, a start-after
 * flag and a limit, and the per-level boards also take category and level ids. Writers take the
 * data to publish, while the sync and publish providers take no arguments.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth

interface LeaderboardFactory {

	fun provideIsLoggedInUsecase(): IsLoggedInUsecase
	fun provideGetLeaderboardScoreUsecase(categoryId: Int, levelId: Int, startAfterLastOne: Boolean, limit: Long): GetLeaderboardScoreUsecase
	fun provideGetLeaderboardBulbsUsecase(startAfterLastOne: Boolean, limit: Long): GetLeaderboardBulbsUsecase
	fun provideUpdateLeaderboardScoreUsecase(levelProgressData: LevelProgressData): UpdateLeaderboardScoreUsecase
	/**
	 * The bulb update takes a category, the level's id within that category, and an Int count,
	 * while the cloud profile bulb setter takes a Long.
	 */
	fun provideUpdateLeaderboardBulbsUsecase(categoryId: Int, levelInCategoryId: Int, bulbs: Int): UpdateLeaderboardBulbsUsecase
	fun provideGetLeaderboardVictoriesUsecase(startAfterLastOne: Boolean, limit: Long): GetLeaderboardVictoriesUsecase
	fun provideSyncLevelsUsecase(): SyncLevelsUsecase
	fun providePublishLeaderboard(): PublishLeaderboardUsecase
	fun provideGetLeaderboardThisMonthUsecase(categoryId: Int, levelId: Int, startAfterLastOne: Boolean, limit: Long): GetLeaderboardThisMonthUsecase
	fun provideUpdateLeaderboardThisMonthUsecase(leaderboardThisMonth: LeaderboardThisMonth): UpdateLeaderboardThisMonthUsecase
	/**
	 * This provider returns GetLeaderboardThisMonthVictoriesUsecase, even though its name differs
	 * from the class it builds.
	 */
	fun provideGetThisMonthMultiplayerVictoriesUsecase(startAfterLastOne: Boolean, limit: Long): GetLeaderboardThisMonthVictoriesUsecase
}
