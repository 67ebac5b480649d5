/*
 * Loads one page of the score leaderboard for one level as a Single list. The category and level
 * ids choose the board, and the flag and limit control paging.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.entities.levels.leaderboard.LeaderboardScore

/**
 * All four query values are fixed for the life of the instance, so each different level or page
 * needs its own use case.
 */
class GetLeaderboardScoreUsecase(executionContext: ExecutionContext, logger: Logger,  private val categoryId: Int, private val levelId: Int, private val startAfterLastOne: Boolean, private val limit: Long, private val leaderboardRepository: LeaderboardRepository) : SingleUsecase<List<LeaderboardScore>>(executionContext, logger) {

    /**
     * The arguments are forwarded in constructor order, so swapping categoryId and levelId here
     * would query the wrong board without any error.
     */
    override fun build(): Single<List<LeaderboardScore>> =
            leaderboardRepository.getLeaderboardScores(categoryId, levelId, startAfterLastOne, limit)
}
