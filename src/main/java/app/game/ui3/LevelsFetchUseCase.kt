package app.game.ui3

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.tasks.MultiTaskCallable
import net.selvovex.business.application.repository.logger.Logger as Logger2
import reactive.ObservableSource
import net.selvovex.business.application.repository.levels.LevelsRepository
import rx.zip.SingleSourceWrapper
import usecase.UseCase
import app.game.log.TypedUseCase

/**
 * execute() hands this instance to MultiTaskCallable and exposes its result as a single source.
 */
class LevelsFetchUseCase(
    executionContext: SchedulerProvider,
    logger: Logger2,
    val type: Int,
    val levelsRepository: LevelsRepository,
    val levelsDataSource: TypedUseCase,
) : UseCase(executionContext) {

    override fun execute(): ObservableSource = SingleSourceWrapper(MultiTaskCallable(this, 20))
}
