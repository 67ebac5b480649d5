package app.game.log

import app.auth.LeaderboardUserState
import app.game.config.SchedulerProvider
import app.logging.Logger2
import app.preferences.PreferenceReader
import app.preferences.UserProfile
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import app.rx.functions.StartupTask
import app.usecase.UseCase

class TypedUseCase : UseCase {

    /**
     * Types 0..7 choose the PreferenceReader argument in create(). 8 is set only by the auth
     * constructor.
     */
    private val type: Int

    // Holds the local user profile repository for types 0..7 and the auth repository for type 8.
    private val userProfileRepository: Any

    constructor(
        type: Int,
        executionContext: SchedulerProvider,
        localUserProfileRepository: LocalUserProfileRepository,
        logger: Logger2
    ) : super(executionContext) {
        this.type = type
        userProfileRepository = localUserProfileRepository
    }

    constructor(
        executionContext: SchedulerProvider,
        logger: Logger2,
        authRepository: LeaderboardUserState
    ) : super(executionContext) {
        type = 8
        userProfileRepository = authRepository
    }

    override fun create(): G6.r_2 {
        // Types 0..7 cast the stored repository to UserProfile. Any other type, including 8,
        // ignores the repository and uses StartupTask.
        return when (type) {
            0 -> {
                V6.e_2(PreferenceReader(userProfileRepository as UserProfile, 21), 1)
            }
            1 -> {
                V6.e_2(PreferenceReader(userProfileRepository as UserProfile, 10), 1)
            }
            2 -> {
                V6.e_2(PreferenceReader(userProfileRepository as UserProfile, 12), 1)
            }
            3 -> {
                V6.e_2(PreferenceReader(userProfileRepository as UserProfile, 1), 1)
            }
            4 -> {
                V6.e_2(PreferenceReader(userProfileRepository as UserProfile, 14), 1)
            }
            5 -> {
                V6.e_2(PreferenceReader(userProfileRepository as UserProfile, 6), 1)
            }
            6 -> {
                V6.e_2(PreferenceReader(userProfileRepository as UserProfile, 16), 1)
            }
            7 -> {
                V6.e_2(PreferenceReader(userProfileRepository as UserProfile, 2), 1)
            }
            else -> V6.e_2(StartupTask(1), 1)
        }
    }

}
