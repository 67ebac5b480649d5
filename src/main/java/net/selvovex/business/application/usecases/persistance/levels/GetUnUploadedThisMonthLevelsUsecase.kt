/*
 * Wraps LevelsRepository.getUnUploadedLeaderboardMonths in a Maybe use case, passing true. build
 * returns the repository's Maybe of LeaderboardThisMonth entries unchanged, so every emission,
 * empty completion or error comes straight from the repository.
 */
package net.selvovex.business.application.usecases.persistance.levels

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth

class GetUnUploadedThisMonthLevelsUsecase constructor(
    executionContext: ExecutionContext, logger: Logger,
    private val levelsRepository: LevelsRepository): MaybeUsecase<List<LeaderboardThisMonth>>(executionContext, logger) {

    override fun build() = levelsRepository.getUnUploadedLeaderboardMonths(true)
}
