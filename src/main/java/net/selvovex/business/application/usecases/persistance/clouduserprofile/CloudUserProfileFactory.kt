/*
 * Declares how callers obtain cloud profile use cases: three read levels, light bulbs or
 * victories, while two take the value to write when they are built, so each instance carries one
 * fixed request.
 */
package net.selvovex.business.application.usecases.persistance.clouduserprofile

import net.selvovex.entities.levels.LevelProgressData

interface CloudUserProfileFactory {

	fun provideGetAllCloudLevelsUsecase(): GetAllCloudLevelsUsecase
	fun provideUpdateCloudLevelUsecase(levelProgressData: LevelProgressData): UpdateCloudLevelUsecase
	fun provideGetCloudLightBulbsUsecase(): GetCloudLightBulbsUsecase
	fun provideUpdateLightbulbsUsecase(lightBulbs: Long): UpdateLightbulbsUsecase
	fun provideGetCloudVictoriesUsecase(): GetCloudVictoriesUsecase
}
