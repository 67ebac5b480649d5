/*
 * Builds a Completable that, once subscribed, runs a LightBulbAdder over the profile repository
 * with this level and 0.
 */
package app.game.log

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.logger.Logger as Logger2
import app.preferences.LightBulbAdder
import app.preferences.UserProfile
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import io.reactivex.Completable
import net.selvovex.business.application.usecases.base.CompletableUsecase

class LevelUseCase(
    private val level: Int,
    executionContext: SchedulerProvider,
    private val localUserProfileRepository: LocalUserProfileRepository,
    logger: Logger2
) : CompletableUsecase(executionContext, logger) {

    override fun build(): Completable {
        // The repository must also be a UserProfile. The cast runs when build is called and throws
        // ClassCastException otherwise, while the adder itself runs only on subscription.
        val repository = localUserProfileRepository as UserProfile
        return Completable.fromAction(LightBulbAdder(repository, level, 0))
    }

}
