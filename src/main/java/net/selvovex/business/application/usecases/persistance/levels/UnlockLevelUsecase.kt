/*
 * Wraps levelsRepository.unlockLevel as a CompletableUsecase for one levelId, which is set at
 * construction.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UnlockLevelUsecase(executionContext: ExecutionContext, logger : Logger, private val levelId: Int, private val levelsRepository: LevelsRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * Adds no logic of its own: the Completable from the repository is returned as is, and
     * executionContext and logger only go to the base class.
     */
    override fun build(): Completable {
        return levelsRepository.unlockLevel(levelId)
    }
}
