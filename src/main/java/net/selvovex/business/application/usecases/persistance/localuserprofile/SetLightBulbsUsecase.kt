/*
 * Stores a light bulb count through the repository as a Completable use case, with the count fixed
 * when the object is built.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

/**
 * bulbs is a Long kept for the object's lifetime, so every run of build asks the repository to
 * store that same number.
 */
class SetLightBulbsUsecase(executionContext: ExecutionContext, logger: Logger, private val bulbs: Long, private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(
		executionContext, logger) {

	override fun build(): Completable {
		return localUserProfileRepository.setLightBulbs(bulbs)
	}

}
