/*
 * Sends green, orange and red bulb counts to the leaderboard repository as a completable use case.
 * The counts are fixed when the use case is built, so each new set of counts needs a new instance
 * from the factory.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateLeaderboardBulbsUsecase(
        executionContext: ExecutionContext,
        logger: Logger,
        private val greenBulbs: Int,
        private val orangeBulbs: Int,
        private val redBulbs: Int,
        private val leaderboardRepository: LeaderboardRepository):
        CompletableUsecase(executionContext, logger) {

    override fun build() = leaderboardRepository.addLeaderboardBulbs(greenBulbs, orangeBulbs, redBulbs)
}
