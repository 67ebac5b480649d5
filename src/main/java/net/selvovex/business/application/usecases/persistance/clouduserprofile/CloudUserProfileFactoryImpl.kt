/*
 * Builds each cloud profile use case from the execution context, logger and repository given at
 * construction, so every instance produced here shares these three collaborators. Each method
 * creates a new object on every call and keeps nothing between calls. The two write variants pass
 * their argument straight into the use case.
 */
package net.selvovex.business.application.usecases.persistance.clouduserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.entities.levels.LevelProgressData

class CloudUserProfileFactoryImpl(private val executionContext: ExecutionContext, private val logger: Logger, private val cloudUserProfileRepository: CloudUserProfileRepository): CloudUserProfileFactory {

    override fun provideGetAllCloudLevelsUsecase(): GetAllCloudLevelsUsecase =
			GetAllCloudLevelsUsecase(executionContext, logger, cloudUserProfileRepository)

    /**
     * The bulb count goes between the logger and the repository, which is the order the
     * UpdateLightbulbsUsecase constructor expects.
     */
    override fun provideUpdateLightbulbsUsecase(lightBulbs: Long): UpdateLightbulbsUsecase =
			UpdateLightbulbsUsecase(executionContext, logger, lightBulbs, cloudUserProfileRepository)

    override fun provideUpdateCloudLevelUsecase(levelProgressData: LevelProgressData): UpdateCloudLevelUsecase =
			UpdateCloudLevelUsecase(executionContext, logger, levelProgressData, cloudUserProfileRepository)

	override fun provideGetCloudLightBulbsUsecase(): GetCloudLightBulbsUsecase =
			GetCloudLightBulbsUsecase(executionContext, logger, cloudUserProfileRepository)

	override fun provideGetCloudVictoriesUsecase(): GetCloudVictoriesUsecase =
			GetCloudVictoriesUsecase(executionContext, logger, cloudUserProfileRepository)
}
