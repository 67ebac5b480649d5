/*
 * Wraps levelsRepository.updateUploadedLevel as a CompletableUsecase for one levelId, which is
 * fixed when the instance is built.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateUploadedLevelUsecase(executionContext: ExecutionContext, logger : Logger, private val levelId: Int, private val levelsRepository: LevelsRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * The repository's Completable is returned unchanged, so any error or completion comes
     * straight from levelsRepository.
     */
    override fun build(): Completable {
        return levelsRepository.updateUploadedLevel(levelId)
    }
}
