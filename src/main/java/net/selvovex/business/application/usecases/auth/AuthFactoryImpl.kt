/*
 * Builds the login-status use case from dependencies injected once at construction.
 */
package net.selvovex.business.application.usecases.auth

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.logger.Logger

/**
 * A factory used for providing usecases on the needed layer.
 */
class AuthFactoryImpl(private val executionContext: ExecutionContext,
                      private val logger: Logger,
                      private val authRepository: AuthRepository) : AuthFactory {


    /**
     * Returns a new GetIsLoggedInUsecase on each call, and all of these instances share the same
     * execution context, logger and repository.
     */
    override fun provideGetIsLoggedInUsecase(): GetIsLoggedInUsecase =
        GetIsLoggedInUsecase(executionContext, logger, authRepository)

}
