/*
 * Wraps localUserProfileRepository.fetchAllRemoteConfig as a CompletableUsecase that needs no
 * argument beyond the repository.
 */
package net.selvovex.business.application.usecases.persistance.localuserprofile

import io.reactivex.Completable

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.CompletableUsecase

class FetchRemoteConfigUsecase(executionContext: ExecutionContext, logger : Logger, private val localUserProfileRepository: LocalUserProfileRepository) : CompletableUsecase(executionContext, logger) {

    /**
     * Calls fetchAllRemoteConfig, not the fetchRemoteConfig used by
     * FetchStartCategoryRemoteConfigUsecase; the result is returned unchanged.
     */
    override fun build(): Completable = localUserProfileRepository.fetchAllRemoteConfig()
}
