/*
 * Use case that hands itself to a MultiTaskCallable with a fixed selector and wraps that callable
 * as a single result.
 */
package app.game.ui3

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.tasks.MultiTaskCallable
import net.selvovex.business.application.repository.logger.Logger as Logger2
import reactive.RxSingle
import net.selvovex.business.application.repository.levels.LevelsRepository
import app.rx.single.CallableSingle
import usecase.UseCase
import app.game.log.TypedUseCase

/**
 * type, levelsRepository and levelsDataSource are public vals, visible to the callable that
 * receives this instance.
 */
class LevelsCreateUseCase(
    executionContext: SchedulerProvider,
    logger: Logger2,
    val type: Int,
    val levelsRepository: LevelsRepository,
    val levelsDataSource: TypedUseCase,
) : UseCase(executionContext) {

    override fun create(): RxSingle = CallableSingle(MultiTaskCallable(this, 18), 1)
}
