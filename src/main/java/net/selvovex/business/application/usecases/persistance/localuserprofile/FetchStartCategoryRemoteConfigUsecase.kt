/*
 * Wraps localUserProfileRepository.fetchRemoteConfig as a CompletableUsecase and takes no
 * parameters besides the repository.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class FetchStartCategoryRemoteConfigUsecase(executionContext: ExecutionContext, logger : Logger, private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * Uses fetchRemoteConfig rather than fetchAllRemoteConfig, so this use case and
     * FetchRemoteConfigUsecase reach different repository methods.
     */
    override fun build(): Completable = localUserProfileRepository.fetchRemoteConfig()
}
