package app.tasks2

import app.game.input.LeaderboardFactory
import app.game.log.LocalUserProfileFactory
import app.game.ui3.LevelsUseCaseFactory
import app.media.MediaRepository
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
