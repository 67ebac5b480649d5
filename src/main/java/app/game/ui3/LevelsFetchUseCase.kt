/*
 * Maybe-returning use case that passes itself to a MultiTaskCallable, so the callable can reach
 * its public type, repository and data source fields.
 */
package app.game.ui3

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.tasks.MultiTaskCallable
import net.selvovex.business.application.repository.logger.Logger as Logger2
import io.reactivex.Maybe
import net.selvovex.business.application.repository.levels.LevelsRepository
import io.reactivex.internal.operators.maybe.MaybeFromCallable
import net.selvovex.business.application.usecases.base.MaybeUsecase
import app.game.log.TypedUseCase

class LevelsFetchUseCase(
    executionContext: SchedulerProvider,
    logger: Logger2,
    val type: Int,
    val levelsRepository: LevelsRepository,
    val levelsDataSource: TypedUseCase,
) : MaybeUsecase<Any?>(executionContext, logger) {

    /**
     * MaybeFromCallable calls the callable on each subscription. A null return completes empty,
     * and a thrown exception becomes onError.
     */
    override fun build(): Maybe<Any?> = MaybeFromCallable(MultiTaskCallable(this, 20))
}
