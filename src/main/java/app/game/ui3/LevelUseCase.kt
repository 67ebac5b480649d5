/*
 * Completable use case that either writes a level item through the level data source or runs a
 * profile task with an order name. The first constructor stores the item and the levels repository
 * under a caller-chosen type. The second fixes type 2 and stores the profile repository. build()
 * casts argument and repository back according to type, so each must match the constructor that
 * set it.
 */
package app.game.ui3

import app.callbacks2.TaskRunner
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.preferences.UserProfile
import app.rx.operators.CallableSource
import data.levels.LevelDataSource
import data.levels.LevelsFunction
import java.io.Serializable
import leveldb.LevelItemToEntityMapper
import net.selvovex.business.application.repository.logger.Logger as Logger2
import io.reactivex.Completable
import net.selvovex.business.application.repository.levels.LevelsRepository
import io.reactivex.internal.functions.ObjectHelper
import net.selvovex.business.application.usecases.base.CompletableUsecase as UseCase
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository

class LevelUseCase : UseCase {

    // Selects which operation perform() builds
    val type: Int
    /**
     * Holds the LevelItem for types 0 and 1, or the nullable order name for type 2.
     */
    val argument: Serializable?
    val repository: Any

    /**
     * Pass 0 or 1 here. Any other value sends build() to the profile branch, whose casts expect a
     * UserProfile and a String.
     */
    constructor(
        executionContext: SchedulerProvider,
        logger: Logger2,
        levelItem: LevelItem,
        levelsRepository: LevelsRepository,
        type: Int,
    ) : super(executionContext, logger) {
        this.type = type
        this.argument = levelItem
        this.repository = levelsRepository
    }

    constructor(
        executionContext: SchedulerProvider,
        logger: Logger2,
        orderName: String?,
        localUserProfileRepository: LocalUserProfileRepository,
    ) : super(executionContext, logger) {
        this.type = 2
        this.argument = orderName
        this.repository = localUserProfileRepository
    }

    override fun build(): Completable = when (type) {
        0 -> {
            val levels = repository as LevelDataSource
            val levelItem = argument as LevelItem
            // Throws NullPointerException with this message before any Completable is built if the
            // item is null.
            ObjectHelper.requireNonNull(levelItem, "item is null")
            LevelsFunction(levels, 3).invoke(levelItem) as Completable
        }
        1 -> {
            val levels = repository as LevelDataSource
            val levelItem = argument as LevelItem
            ObjectHelper.requireNonNull(levelItem, "item is null")
            // Type 1 tags the item with the current year-month key before it reaches the data
            // store (addThisMonthLeaderboard's mapper stamps it).
            LevelsFunction(levels, 1).invoke(levelItem) as Completable
        }
        else -> {
            // The repository from the second constructor must also be a UserProfile for this cast
            // to succeed. The order name may be null and is passed on unchanged.
            val profile = repository as UserProfile
            val orderName = argument as String?
            CallableSource(TaskRunner(4, profile, orderName), 2)
        }
    }

}
