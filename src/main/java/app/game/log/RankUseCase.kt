/*
 * Builds a Single that, once subscribed, calls a LightBulbSpender over the profile repository with
 * this rank and 0 and emits its result as Any?.
 */
package app.game.log

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.logger.Logger as Logger2
import app.preferences.LightBulbSpender
import app.preferences.UserProfile
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import io.reactivex.Single
import net.selvovex.business.application.usecases.base.SingleUsecase

class RankUseCase(
    private val rank: Int,
    executionContext: SchedulerProvider,
    private val localUserProfileRepository: LocalUserProfileRepository,
    logger: Logger2
) : SingleUsecase<Any?>(executionContext, logger) {

    override fun build(): Single<Any?> {
        // As in LevelUseCase, the cast to UserProfile happens when build is called and throws
        // ClassCastException if the repository is not one.
        val repository = localUserProfileRepository as UserProfile
        return Single.fromCallable(LightBulbSpender(repository, rank, 0))
    }

}
