package net.selvovex.business.application.usecases.auth

/**
 * A factory interface used for providing useCases on the needed layer.
 */
interface AuthFactory {

    /**
     * Returns a single-value use case answering whether a user is logged in.
     */
    fun provideGetIsLoggedInUsecase(): GetIsLoggedInUsecase

}
