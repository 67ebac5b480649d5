/*
 * Emits one value chosen by an int type. Types 0 to 7 read through a PreferenceReader on the local
 * profile repository, with a fixed key per type, and every other type runs a StartupTask instead.
 * The first constructor takes the type from the caller, while the second fixes it at 8 and stores
 * the auth repository.
 */
package app.game.log

import net.selvovex.business.application.repository.auth.AuthRepository as LeaderboardUserState
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.logger.Logger as Logger2
import app.preferences.PreferenceReader
import app.preferences.UserProfile
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import app.rx.functions.StartupTask
import io.reactivex.Single
import net.selvovex.business.application.usecases.base.SingleUsecase

class TypedUseCase : SingleUsecase<Any?> {

    private val type: Int

    // Holds the local user profile repository for types 0..7 and the auth repository for type 8.
    private val userProfileRepository: Any

    constructor(
        type: Int,
        executionContext: SchedulerProvider,
        localUserProfileRepository: LocalUserProfileRepository,
        logger: Logger2
    ) : super(executionContext, logger) {
        this.type = type
        userProfileRepository = localUserProfileRepository
    }

    /**
     * With type 8, build always takes the else branch, which does not use the stored auth
     * repository.
     */
    constructor(
        executionContext: SchedulerProvider,
        logger: Logger2,
        authRepository: LeaderboardUserState
    ) : super(executionContext, logger) {
        type = 8
        userProfileRepository = authRepository
    }

    /**
     * fromCallable holds back each read until subscription, but for types 0 to 7 the UserProfile
     * cast already happens here at build time.
     */
    override fun build(): Single<Any?> {
        // Example: type 3 reads with key 1. Any type outside 0 to 7 falls to StartupTask(1),
        // including 8 and values such as -1 passed to the first constructor.
        return when (type) {
            0 -> {
                Single.fromCallable(PreferenceReader(userProfileRepository as UserProfile, 21))
            }
            1 -> {
                Single.fromCallable(PreferenceReader(userProfileRepository as UserProfile, 10))
            }
            2 -> {
                Single.fromCallable(PreferenceReader(userProfileRepository as UserProfile, 12))
            }
            3 -> {
                Single.fromCallable(PreferenceReader(userProfileRepository as UserProfile, 1))
            }
            4 -> {
                Single.fromCallable(PreferenceReader(userProfileRepository as UserProfile, 14))
            }
            5 -> {
                Single.fromCallable(PreferenceReader(userProfileRepository as UserProfile, 6))
            }
            6 -> {
                Single.fromCallable(PreferenceReader(userProfileRepository as UserProfile, 16))
            }
            7 -> {
                Single.fromCallable(PreferenceReader(userProfileRepository as UserProfile, 2))
            }
            else -> Single.fromCallable(StartupTask(1))
        }
    }

}
