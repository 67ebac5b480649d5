package app.game.input

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.rx.Operation
import app.rx.operators.CallableSource
import app.tasks.MultiTaskCallable
import app.usecase.UseCase

class LeaderboardUseCase(
    executionContext: SchedulerProvider,
    logger: Logger,
    val localUserProfileFactory: LocalUserProfileFactory,
    val levelsUsecaseFactory: LevelsUseCaseFactory,
    val cloudUserProfileFactory: CloudUserProfileFactory,
    val leaderboardRepository: LeaderboardRepository,
) : UseCase(executionContext) {

    /**
     * Each call builds a new CallableSource around a new MultiTaskCallable given this use case, so
     * no operation instance is shared between calls.
     */
    override fun buildOperation(): Operation =
        CallableSource(MultiTaskCallable(this, 16), 2)
}
