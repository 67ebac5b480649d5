/*
 * Asks the leaderboard repository whether a user is logged in, and returns the answer as a Single
 * Boolean through the SingleUsecase base.
 */
package net.selvovex.business.application.usecases.persistance.leaderboard

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class IsLoggedInUsecase(executionContext: ExecutionContext, logger: Logger,  private val leaderboardRepository: LeaderboardRepository) : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * The repository's Single is returned directly, so an error there reaches the caller as an
     * error rather than as false.
     */
    override fun build(): Single<Boolean> =
            leaderboardRepository.isLoggedIn()
}
