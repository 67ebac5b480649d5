/*
 * Hands one level's progress data to the leaderboard repository's score update, wrapped as a
 * completable use case. The data is captured at construction, so each level result needs its own
 * instance from the factory.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase
import net.selvovex.entities.levels.LevelProgressData

class UpdateLeaderboardScoreUsecase(
        executionContext: ExecutionContext,
        logger: Logger,
        private val levelProgressData: LevelProgressData,
        private val leaderboardRepository: LeaderboardRepository):
        CompletableUsecase(executionContext, logger) {

    override fun build() = leaderboardRepository.addLeaderboardScore(levelProgressData)
}
