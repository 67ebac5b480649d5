/*
 * Asks the repository whether the daily is completed and returns LevelsRepository.isDailyCompleted
 * as a Maybe<Boolean>. Because it is a Maybe, the result can finish with no value. Callers need a
 * path for empty completion as well as for true and false.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Maybe
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase

class GetIsDailyCompletedUsecase(executionContext: ExecutionContext,
                                 logger: Logger,
                                 private val levelsRepository: LevelsRepository) : MaybeUsecase<Boolean>(executionContext, logger) {

    override fun build(): Maybe<Boolean> {
        return levelsRepository.isDailyCompleted()
    }
}
