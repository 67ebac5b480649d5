/*
 * Runs a level in which the player must reach a randomly drawn target count. Before each round,
 * prepareInBackground sets progress back to zero and draws targetCount, using a range that depends
 * on the round. onLevelPrepared then writes the target into the fragment's title and shows the
 * done button through a zero-length zoom animation. The failure text and the hint toast both show
 * the current progress, so the player sees the same number in both places.
 */
package app.game.level

import android.view.View
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.dexterity.DexterityLevel14AnimatorCallback
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel14Fragment

class Level14Presenter(
    executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository, mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory,
    levelsUsecaseFactory, localUserProfileFactory
) {

    /**
     * The count reported in the failure text and the hint toast; it goes back to zero at the start
     * of every round.
     */
    var progress = 0
    /**
     * Drawn again for each round and shown to the player in the info title.
     */
    var targetCount = 0

    /**
     * Resetting progress first means a new round never inherits the count from the previous one.
     */
    public override fun prepareInBackground() {
        progress = 0
        // Round 1 targets 15 to 25, round 2 targets 30 to 40, and every other round targets 50 to 60.
        targetCount = when (level) {
            1 -> randomInRange(15, 25)
            2 -> randomInRange(30, 40)
            else -> randomInRange(50, 60)
        }
    }

    /**
     * The failure message includes the progress reached so far, converted to text.
     */
    public override fun buildFailedText(): String {
        return StringResources.getString(
            R.string.progress_level_14,
            progress.toString()
        )
    }

    /**
     * There are three rounds, so the else branch in prepareInBackground is what serves the third
     * round.
     */
    override fun roundsCount(): Int {
        return 3
    }

    public override fun onLevelPrepared() {
        // The view must be a DexterityLevel14Fragment; any other view type throws
        // ClassCastException here.
        val fragment = view as DexterityLevel14Fragment
        fragment.animateAskTitle(
            StringResources.getString(
                R.string.info_level_14,
                targetCount.toString()
            )
        )
        // The button is made visible before the animation starts, so the zoom plays on a view that
        // is already shown.
        fragment.done_button.visibility = View.VISIBLE

        // With a duration of 0 the zoom finishes at once, so the end callback, created with the
        // fragment and 1, runs almost immediately.
        YoYo.with(Techniques.ZoomInBounce)
            .duration(0)
            .onEnd(DexterityLevel14AnimatorCallback(fragment, 1))
            .playOn(fragment.done_button)
    }

    override fun useHint() {
        super.useHint()
        // This is the same text as buildFailedText, so the toast matches the level message.
        val ms = StringResources.getString(
            R.string.progress_level_14,
            progress.toString()
        )
        // The second argument, 1, is passed to showToast unchanged.
        ToastUtils.showToast(ms, 1)
    }
}
