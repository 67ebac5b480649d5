/*
 * Builds level-related use cases that share one execution context, logger and levels repository.
 * Each create method passes these shared values along. createLevelUseCase always fixes type 0, and
 * createLevelsUseCase first obtains a TypedUseCase from the profile factory.
 */
package app.game.ui3

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import net.selvovex.business.application.repository.logger.Logger as Logger2
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.usecases.persistance.levels.GetLevelUsecase as LevelQueryUseCase

class LevelUseCaseFactory(
    val executionContext: SchedulerProvider,
    val logger: Logger2,
    val levelsRepository: LevelsRepository,
    val profileSource: LocalUserProfileFactory,
) {

    /**
     * The return type is the imported GetLevelUsecase under its alias, not this package's
     * LevelQueryUseCase class.
     */
    fun createLevelQueryUseCase(levelId: Int): LevelQueryUseCase {
        return LevelQueryUseCase(
            executionContext,
            logger,
            levelId,
            levelsRepository,
        )
    }

    fun createLevelUseCase(levelItem: LevelItem): LevelUseCase {
        return LevelUseCase(
            executionContext,
            logger,
            levelItem,
            levelsRepository,
            0
        )
    }

    fun createLevelsUseCase(): LevelsUseCase {
        // Requires the injected factory to be LocalUserProfileFactoryImpl; any other
        // implementation fails the cast.
        val factory = profileSource as LocalUserProfileFactoryImpl
        val typedUseCase = factory.createAuthUseCase()
        return LevelsUseCase(
            executionContext,
            logger,
            levelsRepository,
            typedUseCase
        )
    }

}
