/*
 * Saves the chosen skin id in the local user profile; the id is fixed when the object is built and
 * forwarded by build() to setSkinId.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class UpdateSkinUsecase(
    executionContext: ExecutionContext,
    logger: Logger,
    private val skinId: Int,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase (
    executionContext,
    logger
) {

    /**
     * The id goes through as given; for example, 14, which RSkins.isDark reports as dark, is
     * stored unchanged.
     */
    override fun build()= localUserProfileRepository.setSkinId(skinId)

}
