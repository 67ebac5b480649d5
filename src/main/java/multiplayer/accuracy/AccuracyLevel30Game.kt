/*
 * Sets up a level where a car image is placed at a random horizontal spot just below the top
 * layout, with the fragment's touch listener enabled. useHint reports whether the car lies
 * horizontally within the garage image. prepareInBackground only clears positionSet.
 * onLevelPrepared reads view sizes and positions, so it needs the fragment's views to have been
 * measured, since Android reports a width of 0 before layout.
 */
package multiplayer.accuracy

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.util.RandomUtils
import app.ui.util.ToastUtils
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel30Fragment

class AccuracyLevel30Game(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory = levelsUseCaseFactory,
    localUserProfileFactory = localUserProfileFactory,
    mediaRepository = mediaRepository,
    leaderboardFactory = leaderboardFactory,
    cloudUserProfileFactory = cloudUserProfileFactory,
    executionContext = schedulerProvider,
    interstitialAdRepository = interstitialAdRepository,
    analyticsRepository = analyticsRepository,
    gameLogicRepository = multiplayerGameLogicApiRepository,
    apiObserver = multiplayerApiObserver
) {

    /**
     * Reset to false by prepareInBackground at the start of every round.
     */
    var positionSet = false

    val levelId: Int get() = 5

    override fun prepareInBackground() {
        positionSet = false
    }

    override fun onLevelPrepared() {
        (requireView() as MultiplayerAccuracyLevel30Fragment).touchListener.enabled = true
        val fragment = requireView() as MultiplayerAccuracyLevel30Fragment
        // Place the car right below the top layout
        fragment.carImageView.y = fragment.top_layout.y + fragment.top_layout.height

        // The x range keeps a full car width clear of both edges of the background; for a
        // 1000-pixel background and a 100-pixel car, x falls between 100 and 900.
        fragment.carImageView.x = RandomUtils.random(
            min = fragment.carImageView.width,
            max = fragment.backgroundLayout.width - fragment.carImageView.width
        ).toFloat()

        // Both the car and the whole inflated view are redrawn so the new position shows; the !!
        // on inflatedView throws if the fragment has no inflated view.
        fragment.carImageView.invalidate()
        fragment.inflatedView!!.invalidate()
    }

    override fun useHint() {
        super.useHint()
        val fragment = requireView() as MultiplayerAccuracyLevel30Fragment
        val carX = fragment.carImageView.x.toInt()
        val parkingX = fragment.garageImageView.x.toInt()
        val carWidth = fragment.carImageView.width
        val parkingWidth = fragment.garageImageView.width
        when {
            // Only horizontal extents are compared: the car must start at or after the garage's
            // left edge and end at or before its right edge. Example: car x 100 and width 50
            // against garage x 90 and width 80 gives 100 >= 90 and 150 <= 170, so the first
            // message is shown.
            carX >= parkingX && carX + carWidth <= parkingX + parkingWidth -> {
                ToastUtils.showMessageRes(2131820587)
            }

            else -> {
                ToastUtils.showMessageRes(2131820586)
            }
        }
    }

}
