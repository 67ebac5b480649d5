/*
 * Builds a Completable that, once subscribed, writes isTrue through a PreferenceBoolWriter on the
 * profile repository.
 */
package app.game.log

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.logger.Logger as Logger2
import app.preferences.PreferenceBoolWriter
import app.preferences.UserProfile
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import io.reactivex.Completable
import net.selvovex.business.application.usecases.base.CompletableUsecase

/**
 * isTrue is fixed per instance, so writing the other value needs a new use case from
 * createToggleUseCase.
 */
class ToggleUseCase(
    executionContext: SchedulerProvider,
    logger: Logger2,
    val isTrue: Boolean,
    private val localUserProfileRepository: LocalUserProfileRepository
) : CompletableUsecase(executionContext, logger) {

    override fun build(): Completable {
        // The UserProfile cast runs when build is called, so a repository of another type fails
        // there, before anything is written.
        val repository = localUserProfileRepository as UserProfile
        return Completable.fromAction(PreferenceBoolWriter(isTrue, repository))
    }

}
