/*
 * Single-returning use case, created by LevelUseCaseFactory, that wraps a MultiTaskCallable bound
 * to this instance in a CallableSingle.
 */
package app.game.ui3

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.tasks.MultiTaskCallable
import net.selvovex.business.application.repository.logger.Logger as Logger2
import io.reactivex.Single
import net.selvovex.business.application.repository.levels.LevelsRepository
import app.rx.single.CallableSingle
import net.selvovex.business.application.usecases.base.SingleUsecase
import app.game.log.TypedUseCase

class LevelsUseCase(
    executionContext: SchedulerProvider,
    logger: Logger2,
    val levelsRepository: LevelsRepository,
    val levelsDataSource: TypedUseCase,
) : SingleUsecase<Any?>(executionContext, logger) {

    /**
     * The result type is Any?, so callers must cast whatever the callable produces.
     */
    override fun build(): Single<Any?> = CallableSingle(MultiTaskCallable(this, 17), 1)
}
