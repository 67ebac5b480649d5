/*
 * Builds a completable use case whose work is delegated to a MultiTaskCallable over this instance
 * rather than written in its own body. The four factory and repository dependencies are exposed as
 * fields. They are also passed, with the execution context and logger, into a SyncLevelsUsecase
 * created at construction, so that object exists before build is ever called.
 */
package app.game.input

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import io.reactivex.Completable
import app.rx.operators.CallableSource
import app.tasks.MultiTaskCallable
import net.selvovex.business.application.usecases.base.CompletableUsecase as UseCase
import net.selvovex.business.application.usecases.persistance.leaderboard.SyncLevelsUsecase

/**
 * The constructor's four dependencies are kept as public fields, while the execution context and
 * logger go only to the base class and to syncLevels.
 */
class LeaderboardUseCase(
    executionContext: SchedulerProvider,
    logger: Logger,
    val localUserProfileFactory: LocalUserProfileFactory,
    val levelsUsecaseFactory: LevelsUseCaseFactory,
    val cloudUserProfileFactory: CloudUserProfileFactory,
    val leaderboardRepository: LeaderboardRepository,
) : UseCase(executionContext, logger) {

    /** The sync job this use case runs (kind 16 of MultiTaskCallable): the built SyncLevelsUsecase of the same factories. */
    val syncLevels = SyncLevelsUsecase(executionContext, logger, localUserProfileFactory, levelsUsecaseFactory, cloudUserProfileFactory, leaderboardRepository)

    /**
     * Each call constructs a fresh MultiTaskCallable around this instance and a fresh
     * CallableSource around that, passing 16 and 2 through unchanged.
     */
    override fun build(): Completable =
        CallableSource(MultiTaskCallable(this, 16), 2)
}
