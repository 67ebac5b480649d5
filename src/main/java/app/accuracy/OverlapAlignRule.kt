/*
 * Positions a car image at a random spot for each of three rounds and lets the fragment report the
 * result through onPrimaryAction or onSecondaryAction, which forward to the base class's correct
 * and wrong answer handling. The hint checks only whether the car's horizontal extent lies within
 * the garage image's.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.RandomUtils
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel22Fragment_30

class OverlapAlignRule(
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(schedulerProvider, interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory) {

    var layoutChecked = false

    val layoutId: Int
        get() = 3
    /**
     * Reuses layoutId, so a level runs three rounds.
     */
    override fun roundsCount(): Int = layoutId

    override fun prepareInBackground() {
        layoutChecked = false
    }

    override fun onLevelPrepared() {
        val fragment = view as AccuracyLevel22Fragment_30
        fragment.touchListener.enabled = true

        // Even levels start the car in the left half and odd levels in the right half. With a 1000
        // px background and a 200 px car, even levels pick x between 200 and 400 and odd levels
        // between 500 and 800, which keeps the car's right edge inside the background.
        val insideGarage = level %2 == 0
        // Puts the car's top edge at the bottom edge of the top layout, so every round starts at
        // the same height.
        fragment.carImageView.y = (fragment.top_layout.y + fragment.top_layout.height)
        if (insideGarage) {
            fragment.carImageView.x = RandomUtils.randomBetween((fragment.carImageView.width), (fragment.backgroundLayout.width - fragment.carImageView.width)/2).toFloat()
        } else {
            fragment.carImageView.x = RandomUtils.randomBetween((fragment.backgroundLayout.width/2), (fragment.backgroundLayout.width - fragment.carImageView.width)).toFloat()
        }
        fragment.carImageView.invalidate()
        fragment.inflatedView!!.invalidate()
    }

    override fun useHint() {
        super.useHint()

        val fragment = view as AccuracyLevel22Fragment_30
        // Positions are truncated to whole pixels, and only the x axis is compared.
        val carX = fragment.carImageView.x.toInt()
        val garageX = fragment.garageImageView.x.toInt()

        val carWidth = fragment.carImageView.width
        val garageWidth = fragment.garageImageView.width
        // A garage at x 100 with width 300 spans 100 to 400, so a 200 px car at x 150 (right edge
        // 350) counts as inside, while one at x 250 (right edge 450) does not.
        val xPositioned = carX >= garageX && carX+carWidth <= garageX + garageWidth

        if (xPositioned) {
            ToastUtils.showMessageRes(R.string.its_inside)
        } else {
            ToastUtils.showMessageRes(R.string.its_outside)
        }
    }


    /**
     * The car's drive down has ended (Level1Action / Level22Action): 0 parked it in the garage, 1 missed.
     */
    fun onPrimaryAction() = onCorrectAnswer()

    /**
     * Reports a failed round through the base class's wrong-answer handling.
     */
    fun onSecondaryAction() = onWrongAnswer()
}
