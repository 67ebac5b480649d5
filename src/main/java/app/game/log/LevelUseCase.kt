package app.game.log

import app.game.config.SchedulerProvider
import app.logging.Logger2
import app.preferences.LightBulbAdder
import app.preferences.UserProfile
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import app.usecase.UseCase

class LevelUseCase(
    private val level: Int,
    executionContext: SchedulerProvider,
    private val localUserProfileRepository: LocalUserProfileRepository,
    logger: Logger2
) : UseCase(executionContext) {

    override fun build(): G6.a_2 {
        // The repository must also implement UserProfile, or this cast throws ClassCastException
        // when the use case is built.
        val repository = localUserProfileRepository as UserProfile
        return Q6.c_2(LightBulbAdder(repository, level, 0), 1)
    }

}
