/*
 * Wraps the repository's start-publish call in a completable use case. SyncLevelsUsecase calls the
 * same repository method directly when local data wins the comparison.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class PublishLeaderboardUsecase(
        executionContext: ExecutionContext,
        logger: Logger,
        private val leaderboardRepository: LeaderboardRepository):
        CompletableUsecase(executionContext, logger) {

    override fun build() = leaderboardRepository.startPublishToLeaderboard()
}
