/*
 * Passes a LeaderboardThisMonth value to the repository's this-month score update, wrapped as a
 * completable use case. The value is bound at construction, so the factory builds one instance per
 * update.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth

class UpdateLeaderboardThisMonthUsecase(
        executionContext: ExecutionContext,
        logger: Logger,
        private val leaderboardThisMonth: LeaderboardThisMonth,
        private val leaderboardRepository: LeaderboardRepository):
        CompletableUsecase(executionContext, logger) {

    override fun build() = leaderboardRepository.addLeaderboardScoreThisMonth(leaderboardThisMonth)
}
