/*
 * Stores a level's progress record through addThisMonthLeaderboard instead of addLevel, which is
 * the only difference from AddLevelUsecase. The LevelProgressData is fixed at construction and
 * passed on unchanged. Success or failure arrives as the repository's own Completable.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase
import net.selvovex.entities.levels.LevelProgressData

class AddThisMonthLevelUsecase(executionContext: ExecutionContext,
                               logger: Logger,
                               private val levelItem: LevelProgressData,
                               private val levelsRepository: LevelsRepository) : CompletableUsecase(executionContext, logger) {

    override fun build(): Completable {
        return levelsRepository.addThisMonthLeaderboard(levelItem)
    }
}
