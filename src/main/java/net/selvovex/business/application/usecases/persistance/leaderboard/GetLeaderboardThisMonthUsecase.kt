/*
 * Loads one page of the current month's score leaderboard for one level as a Single list. The
 * category and level ids pick the board, and the flag and limit page it.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth

class GetLeaderboardThisMonthUsecase(executionContext: ExecutionContext, logger: Logger,  private val categoryId: Int, private val levelId: Int, private val startAfterLastOne: Boolean, private val limit: Long, private val leaderboardRepository: LeaderboardRepository) : SingleUsecase<List<LeaderboardThisMonth>>(executionContext, logger) {

    /**
     * This calls the repository's month-scoped query rather than getLeaderboardScores, and the
     * arguments are passed unchanged in the same order.
     */
    override fun build(): Single<List<LeaderboardThisMonth>> =
            leaderboardRepository.getLeaderboardScoresThisMonth(categoryId, levelId, startAfterLastOne, limit)
}
