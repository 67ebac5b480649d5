/*
 * Keeps per-level state for a presenter: level id, stage, an active flag and an optional rewarded
 * ad manager. It hands the media repository and the local profile factory to BasePresenter.
 * TaskInvoker reads stage and isActive when it shows the rewarded success dialog.
 */
package app.tasks2

import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import app.ads.RewardedAdManager

class LevelViewModel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    leaderboardFactory: LeaderboardFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    applicationScope: RewardedAdManager?
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    /**
     * The rewarded ad manager. It is null when none is supplied.
     */
    val applicationScope: RewardedAdManager? = applicationScope

    var levelId: Int = 0

    /**
     * TaskInvoker passes this as the attempt count of the rewarded success dialog, while isActive
     * goes in as that dialog's last argument.
     */
    var stage: Int = 0

    var isActive = true
}
