/*
 * Loads one page of the light bulb leaderboard from the leaderboard repository as a Single list,
 * using paging arguments fixed at construction.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs

/**
 * The paging flag and limit are stored per instance and passed unchanged to the repository, so
 * asking for different paging needs a new use case from the factory.
 */
class GetLeaderboardBulbsUsecase(executionContext: ExecutionContext, logger: Logger, private val startAfterLastOne: Boolean, private val limit: Long, private val leaderboardRepository: LeaderboardRepository) : SingleUsecase<List<LeaderboardBulbs>>(executionContext, logger) {

    override fun build(): Single<List<LeaderboardBulbs>> =
            leaderboardRepository.getLeaderboardBulbs(startAfterLastOne, limit)
}
