/*
 * Loads one page of the all-time multiplayer victory leaderboard as a Single list, paged by the
 * flag and limit captured at construction.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories

class GetLeaderboardVictoriesUsecase(executionContext: ExecutionContext, logger: Logger, private val startAfterLastOne: Boolean, private val limit: Long, private val leaderboardRepository: LeaderboardRepository) : SingleUsecase<List<LeaderboardVictories>>(executionContext, logger) {

    /**
     * Calls getLeaderboardMultiplayerVictories, the all-time query. Its month-scoped counterpart
     * lives in GetLeaderboardThisMonthVictoriesUsecase.
     */
    override fun build(): Single<List<LeaderboardVictories>>
            = leaderboardRepository.getLeaderboardMultiplayerVictories(startAfterLastOne, limit)
}
