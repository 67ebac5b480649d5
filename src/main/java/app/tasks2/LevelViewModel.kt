package app.tasks2

import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui3.LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import app.scope.ApplicationScope
import app.scope.Scope

class LevelViewModel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    leaderboardFactory: LeaderboardFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    applicationScope: ApplicationScope?
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    /**
     * Kept as the wider Scope type. It is null when no application scope is supplied.
     */
    val applicationScope: Scope? = applicationScope

    var levelId: Int = 0

    /**
     * TaskInvoker kind 0 reads stage and isActive and forwards them to showSuccess.
     */
    var stage: Int = 0

    var isActive = true
}
