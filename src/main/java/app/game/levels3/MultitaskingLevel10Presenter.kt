/*
 * Runs a 20-round level where a word is shown in a centre view and four images around it.
 * prepareInBackground takes images and word pairs from imageRepository.generate() and shuffles the
 * pairs once. onLevelPrepared then shows round level by reading pair level - 1, reshuffling the
 * images and zooming out the four side views with callbacks that receive the list and their slot.
 * advanceRound raises level and either shows the next round or completes the level, so level must
 * stay between 1 and the number of pairs whenever onLevelPrepared runs.
 */
package app.game.levels3

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.ui.ActionRunnable
import net.selvovex.entities.levels.RPairDouble as IntPair
import multitasking.Level10ActionTask
import multitasking.Level10ImageCallback
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10GeneratorImpl as WordDataSource
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment

class MultitaskingLevel10Presenter(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        private val imageRepository: WordDataSource,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    /**
     * Null until prepareInBackground runs; onLevelPrepared's !! throws if it is called earlier.
     */
    private var images: List<Int>? = null
    /**
     * One shuffled pair per round; with up to 20 rounds it needs at least 20 entries.
     */
    var pairs: List<IntPair<String, Int>>? = null
    private var finished = false

    fun getHintsCount(): Int {
        return 0
    }

    override fun maxWrong(): Int {
        return 0
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        // isFinished belongs to the base class and is cleared each time a new set is generated.
        isFinished = false
        val result = imageRepository.generate()
        images = result.first
        // The pairs are shuffled once per preparation, while the images keep the generator's order
        // here and are shuffled again every round.
        pairs = result.second.asSequence().asIterable().shuffled()
    }

    override fun roundsCount(): Int {
        return 20
    }

    override fun onLevelPrepared() {
        // The fresh shuffle per round means the four slots change order each round.
        val list = images!!.shuffled()
        // Level is 1-based here: level 1 reads pairs[0] and level 20 reads pairs[19].
        val string = pairs!![level - 1].first
        val fragment: MultitaskingLevel10Fragment = view as MultitaskingLevel10Fragment

        fragment.center_imageView.clearAnimation()
        // Snaps the centre view back to the fragment's offset at once (duration 0) before the new
        // word is set; ActionRunnable(20) runs as the end action.
        fragment.center_imageView
                .animate()
                .x(fragment.offsetX)
                .y(fragment.offsetY)
                .setDuration(0)
                .withEndAction(ActionRunnable(20))
                .start()
        // Each side view zooms out over 200 ms, and its callback gets the shuffled list with its
        // slot: 0 top, 1 right, 2 bottom, 3 left.
        YoYo.with(Techniques.ZoomOut)
                .duration(200)
                .onEnd(Level10ImageCallback(fragment, list, 0))
                .playOn(fragment.top_imageView)
        YoYo.with(Techniques.ZoomOut)
                .duration(200)
                .onEnd(Level10ImageCallback(fragment, list, 1))
                .playOn(fragment.right_imageView)
        YoYo.with(Techniques.ZoomOut)
                .duration(200)
                .onEnd(Level10ImageCallback(fragment, list, 2))
                .playOn(fragment.bottom_imageView)
        YoYo.with(Techniques.ZoomOut)
                .duration(200)
                .onEnd(Level10ImageCallback(fragment, list, 3))
                .playOn(fragment.left_imageView)
        // The word is set while the centre view is transparent, and Level10ActionTask with 4 is
        // posted after the same 200 ms that the zoom-outs take.
        fragment.center_imageView.alpha = 0f
        fragment.center_imageView.text = string
        fragment.center_imageView.postDelayed(Level10ActionTask(fragment, 4), 200)
    }

    override fun canUseHint(): Boolean {
        return false
    }

    fun advanceRound() {
        // updateProgress runs before the limit check, so the last round's progress is reported
        // too; e.g. level 20 becomes 21, 21 > 20, and onCorrectAnswer runs.
        level++
        updateProgress()

        // The level completes after 20. Otherwise the next round is shown, and finished is cleared
        // either way.
        if (level > roundsCount()) {
            onCorrectAnswer()
        } else {
            onLevelPrepared()
        }
        isFinished = false
    }

}
