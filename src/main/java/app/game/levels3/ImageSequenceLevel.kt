/*
 * Runs a 20-round image level. prepareInBackground takes one generated pair from sequenceProvider,
 * keeping its first list as the corner images and a shuffled copy of its second list as the
 * per-round entries. For each round, onLevelPrepared reads the entry at index level - 1, snaps the
 * center image back to the fragment offset, zooms out the four corners with end callbacks that get
 * a freshly shuffled image list, and hides the center image before posting a delayed task.
 * onRoundComplete advances the round and then either finishes the level or runs onLevelPrepared
 * again.
 */
package app.game.levels3

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui.ActionRunnable
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as Pair
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6GeneratorImpl as ItemDataSource
import multitasking.Level6ActionTask
import multitasking.Level6TextCallback
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment

/**
 * Multitasking level 6.
 *
 * Mechanics:
 *   - 20 rounds.
 *   - Each round the center image shows the next entry of the shuffled round list.
 *   - The four corner images zoom out and are filled from a shuffled copy of the image list.
 */
class ImageSequenceLevel(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        private val sequenceProvider: ItemDataSource,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository
) : AbstractLevelPresenter(
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        levelsUsecaseFactory,
        localUserProfileFactory
) {

    /** Images for the four corner photos. */
    private var imageIds: List<String>? = null

    /** One entry per round; the second value is the center image resource. */
    var positions: List<Pair<String, Int>>? = null

    /** Cleared when a sequence is loaded and after each round. */
    var isTransitioning = false

    /**
     * Hints are turned off for every round of this level.
     */
    override fun canUseHint() = false

    override fun prepareInBackground() {
        super.prepareInBackground()
        isTransitioning = false
        val pair = sequenceProvider.generate()
        imageIds = pair.first
        // Shuffling changes only the round order. onLevelPrepared reads this list by round index,
        // so it needs at least roundsCount() entries.
        positions = pair.second.shuffled()
    }

    override fun roundsCount() = 20

    fun getStartDelay() = 0
    fun getEndDelay() = 0

    // -------------------------------------------------------------------------
    // Step logic
    // -------------------------------------------------------------------------

    override fun onLevelPrepared() {
        val levelView = view
        // The list is shuffled again each round, so the corner layout changes between rounds even
        // though imageIds stays the same.
        val shuffledImages = imageIds!!.shuffled()
        // Rounds count from 1, so round 1 reads index 0 and round 20 reads index 19.
        val imageRes: Int = positions!![level - 1].second
        val fragment = levelView as MultitaskingLevel6Fragment
        fragment.clearAnimations()
        fragment.center_imageView.clearAnimation()
        // A zero-duration animation moves the center image straight back to the offset, undoing
        // any earlier move before the new round starts.
        fragment.center_imageView
            .animate()
            .x(fragment.offsetX)
            .y(fragment.offsetY)
            .setDuration(0L)
            .withEndAction(ActionRunnable(23))
            .start()
        // All four corners get the same shuffled list, each with its own index: 0 top left, 1 top
        // right, 2 bottom right, 3 bottom left. Each corner therefore reads a different position
        // of that list.
        YoYo.with(Techniques.ZoomOut)
            .duration(200)
            .onEnd(Level6TextCallback(fragment, shuffledImages, 0))
            .playOn(fragment.topLeft_imageView)
        YoYo.with(Techniques.ZoomOut)
            .duration(200)
            .onEnd(Level6TextCallback(fragment, shuffledImages, 1))
            .playOn(fragment.topRight_imageView)
        YoYo.with(Techniques.ZoomOut)
            .duration(200)
            .onEnd(Level6TextCallback(fragment, shuffledImages, 2))
            .playOn(fragment.bottomRight_imageView)
        YoYo.with(Techniques.ZoomOut)
            .duration(200)
            .onEnd(Level6TextCallback(fragment, shuffledImages, 3))
            .playOn(fragment.bottomLeft_imageView)
        // Alpha 0 hides the center image while its resource is swapped. The task posted below runs
        // after 200 ms, which matches the corner zoom-out duration.
        fragment.center_imageView.setAlpha(0f)
        fragment.center_imageView.setImageResource(imageRes)
        fragment.center_imageView.postDelayed(Level6ActionTask(fragment, 4), 200)
    }

    fun onRoundComplete() {
        // level is also the round counter, and it is raised before the check. Finishing round 20
        // makes it 21, which ends the level.
        level++
        // Once round passes 20, the level finishes instead of showing another item; the round
        // text then stays at the last round.
        if (level > roundsCount()) {
            onCorrectAnswer()
        } else {
            updateRoundText()
            onLevelPrepared()
        }
        isTransitioning = false
    }
}
