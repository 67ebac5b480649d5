/*
 * Runs one multiplayer accuracy level: a car image is placed on the fragment's layout, and the
 * hint reports whether the car lies entirely inside the garage image. prepareInBackground clears
 * the revealed flag. onLevelPrepared enables touch input and places the car using the current view
 * sizes. useHint reads the car and garage positions back from the same fragment. Every view access
 * casts view to MultiplayerAccuracyLevel22Fragment, so the presenter must be attached to that
 * fragment type or the cast throws.
 */
package multiplayer.accuracy

import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.ui.util.RandomUtils
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel22Fragment

class AccuracyOverlapLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext : SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    /**
     * Set back to false at each background preparation.
     */
    var revealed = false

    override fun prepareInBackground() {
        revealed = false
    }

    /**
     * Each match has five rounds.
     */
    override fun roundsCount(): Int = 1 + 4

    override fun onLevelPrepared() {
        (view as MultiplayerAccuracyLevel22Fragment).touchListener.enabled = true

        // Place the car right below the top layout at a random horizontal position
        val levelView = view as MultiplayerAccuracyLevel22Fragment
        // The car's top edge is set to the top layout's bottom edge: a top layout at y 0 with
        // height 200 puts the car at y 200.
        levelView.car_imageView.y =
            levelView.top_layout.y + levelView.top_layout.height
        // The left edge is drawn between one car width and the background width minus one car
        // width. The car therefore keeps at least one car width of margin on the left, and its
        // right edge stays inside the background. With a car 100 wide and a background 1080 wide,
        // x falls between 100 and 980.
        levelView.car_imageView.x = RandomUtils.randomInRange(
            levelView.car_imageView.width,
            levelView.backgroundLayout.width - levelView.car_imageView.width
        ).toFloat()
        // Both the car and the whole inflated view are redrawn. inflatedView is asserted non-null,
        // so this throws if the fragment has no inflated view.
        levelView.car_imageView.invalidate()
        levelView.inflatedView!!.invalidate()
    }

    override fun useHint() {
        super.useHint()
        val levelView = view as MultiplayerAccuracyLevel22Fragment
        // Positions are truncated to whole pixels before they are compared.
        val startCarX = levelView.car_imageView.x.toInt()
        val startingGarageX = levelView.garage_imageView.x.toInt()
        val widthCar = levelView.car_imageView.width
        val widthMultiService = levelView.garage_imageView.width

        // The car has to lie fully within the garage
        if ((startCarX < startingGarageX) || (startCarX + widthCar) > (startingGarageX + widthMultiService)) {
            ToastUtils.showMessageRes(R.string.not_quite)
        } else {
            ToastUtils.showMessageRes(R.string.you_got_it)
        }
    }
}
