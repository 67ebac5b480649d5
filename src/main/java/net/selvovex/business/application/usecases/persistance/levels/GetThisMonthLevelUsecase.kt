/*
 * Looks up this month's leaderboard entry for one level number given at construction. It returns
 * LevelsRepository.getThisMonthLeaderboardForLevel as a Maybe<LeaderboardThisMonth>. It follows
 * the same read pattern as GetLevelUsecase, and callers must handle the Maybe completing without a
 * value.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Maybe
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth

class GetThisMonthLevelUsecase(executionContext: ExecutionContext,
                               logger: Logger,
                               private val level: Int,
                               private val levelsRepository: LevelsRepository) : MaybeUsecase<LeaderboardThisMonth>(executionContext, logger) {

    override fun build(): Maybe<LeaderboardThisMonth> {
        return levelsRepository.getThisMonthLeaderboardForLevel(level)
    }
}
