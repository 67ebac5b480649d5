/*
 * Wraps the repository's login check as a SingleUsecase, which receives the execution context and
 * the logger.
 */
package net.selvovex.business.application.usecases.auth

import io.reactivex.Single

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase

class GetIsLoggedInUsecase(executionContext: ExecutionContext,
                           logger: Logger,
                           private val authRepository: AuthRepository)
    : SingleUsecase<Boolean>(executionContext, logger) {

    /**
     * The Single comes straight from isLoggedIn; this class adds no mapping or error handling of
     * its own.
     */
    override fun build(): Single<Boolean> = authRepository.isLoggedIn()
}
