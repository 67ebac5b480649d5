package app.game.ui3

import app.callbacks2.TaskRunner
import app.dispatch.internal.ItemMonthMapper
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.preferences.UserProfile
import app.rx.operators.CallableSource
import data.levels.LevelDataSource
import data.levels.LevelsFunction
import functions.FunctionAdapter
import java.io.Serializable
import leveldb.LevelItemToEntityMapper
import net.selvovex.business.application.repository.logger.Logger as Logger2
import operators.ItemSource
import operators.ItemSourceSubscriber
import reactive.ItemSourceBase
import reactive.Observable
import net.selvovex.business.application.repository.levels.LevelsRepository
import rxhelpers.RxConstants
import usecase.UseCase
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository

/**
 * One use case whose operation depends on type. Types 0 and 1 work on a level item, and any other
 * value uses the user profile.
 */
class LevelUseCase : UseCase {

    // Selects which operation perform() builds
    val type: Int
    val argument: Serializable?
    val repository: Any

    constructor(
        executionContext: SchedulerProvider,
        logger: Logger2,
        levelItem: LevelItem,
        levelsRepository: LevelsRepository,
        type: Int,
    ) : super(executionContext) {
        this.type = type
        this.argument = levelItem
        this.repository = levelsRepository
    }

    constructor(
        executionContext: SchedulerProvider,
        logger: Logger2,
        orderName: String?,
        localUserProfileRepository: LocalUserProfileRepository,
    ) : super(executionContext) {
        // This constructor always selects the profile branch.
        this.type = 2
        this.argument = orderName
        this.repository = localUserProfileRepository
    }

    override fun perform(): ItemSourceBase = when (type) {
        0 -> {
            // The repository must implement LevelDataSource. A constructor that doesn't match the
            // type throws ClassCastException here.
            val levels = repository as LevelDataSource
            val levelItem = argument as LevelItem
            // A null item fails with "item is null" before the stream is built.
            RxConstants.requireNonNull(levelItem, "item is null")
            val stream: Observable = ItemSourceSubscriber(ItemSource(levelItem), LevelItemToEntityMapper(), 1)
            stream.flatMapCompletion(FunctionAdapter(8, LevelsFunction(levels, 3)))
        }
        1 -> {
            val levels = repository as LevelDataSource
            val levelItem = argument as LevelItem
            RxConstants.requireNonNull(levelItem, "item is null")
            // Type 1 tags the item with the current year-month key before it reaches the data
            // source.
            val month = LevelCatalog.getYearMonthKey()
            val stream: Observable = ItemSourceSubscriber(ItemSource(levelItem), ItemMonthMapper(month, 1), 1)
            stream.flatMapCompletion(FunctionAdapter(6, LevelsFunction(levels, 1)))
        }
        else -> {
            val profile = repository as UserProfile
            // orderName may be null and is passed to the task unchanged.
            val orderName = argument as String?
            CallableSource(TaskRunner(4, profile, orderName), 2)
        }
    }

}
