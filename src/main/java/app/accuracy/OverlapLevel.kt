/*
 * Places a car image at a random spot below the top bar for each round and turns the fragment's
 * end-of-drive callbacks into correct or wrong answers. onLevelPrepared picks the screen half by
 * level parity. useHint checks whether the car's horizontal span currently lies inside the
 * garage's. roundsCount depends on the fragment's saved state.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.RandomUtils
import app.ui.util.ToastUtils
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel1Fragment_22

class OverlapLevel(executionContext: SchedulerProvider,
                   interstitialAdRepository: InterstitialAdRepository,
                   analyticsRepository: AnalyticsRepository,
                   mediaRepository: MediaRepository,
                   cloudUserProfileFactory: CloudUserProfileFactory,
                   leaderboardFactory: LeaderboardFactory,
                   levelsUsecaseFactory: LevelsUseCaseFactory,
                   localUserProfileFactory: LocalUserProfileFactory) : AbstractLevelPresenter(
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        levelsUsecaseFactory,
        localUserProfileFactory) {

    var hasChecked = false

    override fun prepareInBackground() {
        hasChecked = false
    }

    override fun roundsCount(): Int {
        // Three rounds while the fragment reports its saved state, otherwise a single round.
        return if ((view as BaseLevelFragment<*>).isInSavedState()) 3 else 1
    }

    override fun onLevelPrepared() {
        (view as AccuracyLevel1Fragment_22).run {
            touchListener.enabled = true

            // Even levels put the car in the left half and odd levels in the right half. With a
            // 1080-wide background and a 200-wide car, even levels give x from 200 to 440 and odd
            // levels give x from 540 to 880. The right-half upper bound keeps the car's right edge
            // on screen.
            val flipHorizontal = level % 2 == 0

            // Puts the car's top edge right under the bottom edge of top_layout.
            carImageView.y = top_layout.y + top_layout.height

            if (flipHorizontal) {
                carImageView.x = RandomUtils.randomInRange(carImageView.width, (backgroundLayout.width - carImageView.width) / 2).toFloat()

            } else {
                carImageView.x = RandomUtils.randomInRange((backgroundLayout.width) / 2, backgroundLayout.width - carImageView.width).toFloat()
            }
            carImageView.invalidate()
            inflatedView!!.invalidate()
        }
    }

    override fun useHint() {
        super.useHint()
        (view as AccuracyLevel1Fragment_22).run {
            val carX = carImageView.x.toInt()
            val garageX = garageImageView.x.toInt()
            val carWidth = carImageView.width
            val garageWidth = garageImageView.width
            // Passes only when the car's whole width lies inside the garage's span. For a garage
            // at x 400 with width 300 and a car at x 450 with width 200, 450 >= 400 and 650 <=
            // 700, so the first message resource is shown.
            if (carX >= garageX && (carX + carWidth <= garageX + garageWidth)) {
                ToastUtils.showMessageRes(2131820587)
            } else {
                ToastUtils.showMessageRes(2131820586)
            }
        }
    }

    /**
     * The car's drive down has ended (Level1Action / Level22Action): 0 parked it in the garage, 1 missed.
     */
    fun onPrimaryAction() = onCorrectAnswer()

    fun onSecondaryAction() = onWrongAnswer()
}
