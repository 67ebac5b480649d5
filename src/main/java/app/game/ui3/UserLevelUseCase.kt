/*
 * Use case producing a level query source. With the profile repository (type 0), it reads a
 * boolean preference and queries levels either with the data source's exclusion clause or with an
 * empty clause. With a TypedUseCase (type 1), it defers to a MultiTaskCallable bound to this
 * instance.
 */
package app.game.ui3

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.preferences.PreferenceReader
import app.preferences.UserProfile
import app.tasks.MultiTaskCallable
import data.levels.LevelDataSource
import data.levels.LevelQueryTask
import net.selvovex.business.application.repository.logger.Logger as Logger2
import reactive.ObservableSource
import net.selvovex.business.application.repository.levels.LevelsRepository
import app.rx.single.CallableSingle
import rx.zip.SingleSourceWrapper
import usecase.UseCase
import app.game.log.TypedUseCase
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository

class UserLevelUseCase : UseCase {

    // Selects which operation execute() builds
    val type: Int
    val levelsRepository: LevelsRepository
    /**
     * Holds the profile repository for type 0 or the TypedUseCase for type 1; execute() casts it
     * back by type.
     */
    val dependency: Any

    constructor(
        executionContext: SchedulerProvider,
        logger: Logger2,
        levelsRepository: LevelsRepository,
        localUserProfileRepository: LocalUserProfileRepository,
    ) : super(executionContext) {
        this.type = 0
        this.levelsRepository = levelsRepository
        this.dependency = localUserProfileRepository
    }

    constructor(
        executionContext: SchedulerProvider,
        logger: Logger2,
        levelsRepository: LevelsRepository,
        levelsDataSource: TypedUseCase,
    ) : super(executionContext) {
        this.type = 1
        this.levelsRepository = levelsRepository
        this.dependency = levelsDataSource
    }

    override fun execute(): ObservableSource = when (type) {
        0 -> {
            val profile = dependency as UserProfile
            // blockingGet waits on the calling thread, so execute() does not return until the
            // preference is read. A non-Boolean result makes the cast throw.
            val enabled = CallableSingle(PreferenceReader(profile, 21), 1).blockingGet() as Boolean
            val dataSource = levelsRepository as LevelDataSource
            // Both paths build the same LevelQueryTask and differ only in the clause string passed
            // to it.
            if (enabled) {
                val clause = dataSource.excludedLevelsClause()
                SingleSourceWrapper(LevelQueryTask(dataSource, clause, 1))
            } else {
                SingleSourceWrapper(LevelQueryTask(dataSource, "", 1))
            }
        }
        else -> SingleSourceWrapper(MultiTaskCallable(this, 19))
    }

}
