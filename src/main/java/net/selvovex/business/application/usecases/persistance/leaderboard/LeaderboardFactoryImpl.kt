/*
 * Builds the leaderboard use cases on demand: each call returns a new object that gets the same
 * execution context, logger and leaderboard repository held here. Per-call arguments such as
 * paging values, level data or bulb counts go into that use case's constructor. A use case is
 * therefore bound to one set of inputs, and different inputs need a new one from this factory.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth

/**
 * The three injected factories are passed on only by provideSyncLevelsUsecase. executionContext
 * and leaderboardRepository are public; the other dependencies are private.
 */
class LeaderboardFactoryImpl(
        val executionContext: ExecutionContext,
        private val logger: Logger,
        private val localUserProfileFactory: LocalUserProfileFactory,
        private val levelsUsecaseFactory: LevelsUsecaseFactory,
        private val cloudUserProfileFactory: CloudUserProfileFactory,
        val leaderboardRepository: LeaderboardRepository): LeaderboardFactory {

    override fun provideIsLoggedInUsecase() = IsLoggedInUsecase(executionContext, logger, leaderboardRepository)
    override fun provideUpdateLeaderboardScoreUsecase(levelProgressData: LevelProgressData) = UpdateLeaderboardScoreUsecase(executionContext, logger, levelProgressData, leaderboardRepository)
    /**
     * All four arguments are forwarded unchanged. The this-month variant below takes the same four
     * values in the same order.
     */
    override fun provideGetLeaderboardScoreUsecase(startIndex: Int, pageSize: Int, playMultiplayer: Boolean, numberOfLevels: Long) = GetLeaderboardScoreUsecase(executionContext, logger, startIndex, pageSize, playMultiplayer, numberOfLevels, leaderboardRepository)
    override fun provideGetLeaderboardThisMonthUsecase(startIndex: Int, pageSize: Int, playMultiplayer: Boolean, numberOfLevels: Long) = GetLeaderboardThisMonthUsecase(executionContext, logger, startIndex, pageSize, playMultiplayer, numberOfLevels, leaderboardRepository)
    override fun provideUpdateLeaderboardThisMonthUsecase(leaderboardThisMonth: LeaderboardThisMonth) = UpdateLeaderboardThisMonthUsecase(executionContext, logger, leaderboardThisMonth, leaderboardRepository)
    override fun provideGetLeaderboardVictoriesUsecase(playMultiplayer: Boolean, numberOfLevels: Long) = GetLeaderboardVictoriesUsecase(executionContext, logger, playMultiplayer, numberOfLevels, leaderboardRepository)
    /**
     * Despite the provider name, this returns GetLeaderboardThisMonthVictoriesUsecase, built from
     * the same two arguments as the all-time victories use case above.
     */
    override fun provideGetThisMonthMultiplayerVictoriesUsecase(playMultiplayer: Boolean, numberOfLevels: Long) = GetLeaderboardThisMonthVictoriesUsecase(executionContext, logger, playMultiplayer, numberOfLevels, leaderboardRepository)
    override fun provideUpdateLeaderboardBulbsUsecase(greenBulbs: Int, orangeBulbs: Int, redBulbs: Int) = UpdateLeaderboardBulbsUsecase(executionContext, logger, greenBulbs, orangeBulbs, redBulbs, leaderboardRepository)
    override fun provideGetLeaderboardBulbsUsecase(playMultiplayer: Boolean, numberOfLevels: Long) = GetLeaderboardBulbsUsecase(executionContext, logger, playMultiplayer, numberOfLevels, leaderboardRepository)
    override fun providePublishLeaderboard() = PublishLeaderboardUsecase(executionContext, logger, leaderboardRepository)
    /**
     * The sync use case reads both cloud and local profile data, so unlike the others it receives
     * all six dependencies this factory holds.
     */
    override fun provideSyncLevelsUsecase() = SyncLevelsUsecase(executionContext, logger, localUserProfileFactory, levelsUsecaseFactory, cloudUserProfileFactory, leaderboardRepository)

}
