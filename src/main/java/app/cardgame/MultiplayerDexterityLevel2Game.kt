/*
 * Runs a three-round score-target level on a MultiplayerDexterityLevel2Fragment.
 * prepareInBackground zeroes score and picks scoreToGet from a range that rises with level.
 * onLevelPrepared puts the target in the title and shows the done button through a ZoomInBounce
 * animation that ends in an AnimationVisibilityCallback. The failure text and the hint toast both
 * show the current score through the same format resource. Nothing in this class raises score; it
 * is only reset.
 */
package app.cardgame

import android.view.View
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import app.multiplayer.grid.AnimationVisibilityCallback
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultiplayerDexterityLevel2Game(
        levelsUsecase: LevelsUseCaseFactory,
        userProfile: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        leaderboardRepository: LeaderboardFactory,
        cloudRepository: CloudUserProfileFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        adManager: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUsecase, userProfile, mediaRepository, leaderboardRepository, cloudRepository, schedulerProvider, interstitialAdRepository, analyticsRepository, adManager, multiplayerApiObserver) {

    /**
     * Round target, drawn again in each prepareInBackground and put in the title by
     * onLevelPrepared.
     */
    var scoreToGet: Int = 0
    var score: Int = 0

    override fun roundsCount(): Int {
        return 3
    }

    /**
     * The failure text reports the score reached, passed as a string into the format resource.
     */
    override fun buildFailedText(): String {
        return StringResources.getString(2131820848, score.toString())
    }

    override fun prepareInBackground() {
        score = 0
        // Level 1 draws from randomInRange(10, 15) and level 2 from (15, 25); any other value,
        // including 0, draws from (25, 35). Whether the upper bound is included depends on
        // randomInRange.
        scoreToGet = when (level) {
            1 -> randomInRange(10, 15)
            2 -> randomInRange(15, 25)
            else -> randomInRange(25, 35)
        }
    }

    override fun onLevelPrepared() {
        val view = view as MultiplayerDexterityLevel2Fragment
        val fragment = view
        fragment.animateAskTitle(StringResources.getString(2131820847, scoreToGet.toString()))
        val fragment1 = view
        // Visibility is set before the animation. The animation has a zero duration, so the done
        // button appears without a visible bounce, and then the AnimationVisibilityCallback built
        // with the fragment and 1 runs.
        fragment1.doneButton.visibility = View.VISIBLE
        YoYo.with(Techniques.ZoomInBounce)
                .duration(0L)
                .onEnd(AnimationVisibilityCallback(fragment1, 1))
            .playOn(fragment1.doneButton)

    }

    override fun useHint() {
        // The hint shows the current score in a toast with the same text as the failure message,
        // not the target; 1 is passed as the toast's second argument.
        super.useHint()
        ToastUtils.showToast(StringResources.getString(2131820848, score.toString()), 1)
    }

}
