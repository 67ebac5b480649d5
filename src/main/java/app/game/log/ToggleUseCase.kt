package app.game.log

import app.game.config.SchedulerProvider
import app.logging.Logger2
import app.preferences.PreferenceBoolWriter
import app.preferences.UserProfile
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import app.usecase.UseCase

class ToggleUseCase(
    executionContext: SchedulerProvider,
    logger: Logger2,
    val isTrue: Boolean,
    private val localUserProfileRepository: LocalUserProfileRepository
) : UseCase(executionContext) {

    override fun build(): G6.a_2 {
        // The repository must also implement UserProfile, or this cast throws ClassCastException.
        // isTrue goes before the repository here.
        val repository = localUserProfileRepository as UserProfile
        return Q6.c_2(PreferenceBoolWriter(isTrue, repository), 1)
    }

}
