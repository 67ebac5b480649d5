package app.game.log

import app.game.config.SchedulerProvider
import app.logging.Logger2
import app.preferences.LightBulbSpender
import app.preferences.UserProfile
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import app.usecase.UseCase

class RankUseCase(
    private val rank: Int,
    executionContext: SchedulerProvider,
    private val localUserProfileRepository: LocalUserProfileRepository,
    logger: Logger2
) : UseCase(executionContext) {

    override fun create(): G6.r_2 {
        // The repository must also implement UserProfile, or this cast throws ClassCastException
        // when the use case is created.
        val repository = localUserProfileRepository as UserProfile
        return V6.e_2(LightBulbSpender(repository, rank, 0), 1)
    }

}
