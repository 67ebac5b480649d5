package app.game.ui3

import app.game.config.SchedulerProvider
import app.tasks.MultiTaskCallable
import logging.Logger2
import reactive.RxSingle
import net.selvovex.business.application.repository.levels.LevelsRepository
import singlecallables.CallableSingle
import usecase.UseCase
import app.game.log.TypedUseCase

/**
 * Emits a single result computed by MultiTaskCallable, which receives this whole use case.
 */
class LevelsUseCase(
    executionContext: SchedulerProvider,
    logger: Logger2,
    val levelsRepository: LevelsRepository,
    val levelsDataSource: TypedUseCase,
) : UseCase(executionContext) {

    override fun create(): RxSingle = CallableSingle(MultiTaskCallable(this, 17), 1)
}
