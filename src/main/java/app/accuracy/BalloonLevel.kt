/*
 * Builds the data for a balloon screen on which one target image-and-color pair hides among
 * distractors, then hands that data to the balloon layout runner on the UI thread. The level
 * number selects the target from LevelResources by index, and it also sets how many balloons
 * appear and the change timeout. Every other pair in the resources can serve as a distractor.
 * prepareInBackground fills levelData and onLevelPrepared reads it, so the two must run in that
 * order.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.entities.levels.accuracy.Accuracy41Data
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.BalloonLayoutRunnable
import app.levels2.LevelResources
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment

class BalloonLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val balloonSource: LevelResources
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, 
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    /**
     * Filled by prepareInBackground; onLevelPrepared unwraps it with !!, so it must not run first.
     */
    private var levelData: Accuracy41Data? = null
    var wrongBalloonPopped = false

    val optionCount: Int
        get() = 5

    val isTimed: Boolean
        get() = false

    val scoreText: String
        get() = if (wrongBalloonPopped) {
            StringResources.getString(R.string.ask_find)
        } else {
            StringResources.getString(R.string.balloon_follow)
        }
    override fun buildFailedText(): String = scoreText

    override fun prepareInBackground() {
        // Zero-based index into the parallel imageIds, colorIds and textIds arrays; level 1 uses
        // entry 0.
        val index = levelNumber - 1
        val source = balloonSource
        // Total balloon count including the single target; level 1 shows 15 and level 5 shows 25.
        val layoutCount = when (levelNumber) {
            1 -> 15
            2 -> 22
            3 -> 23
            4 -> 24
            5 -> 25
            else -> 20
        }

        val pairs = ArrayList<IntPair<Int, Int>>()
        val imageIds = source.imageIds
        val colorIds = source.colorIds

        // Every resource entry except the target becomes a candidate distractor pair.
        imageIds.forEachIndexed { itemIndex, imageId ->
            if (itemIndex != index) {
                pairs.add(IntPair(imageId, colorIds[itemIndex]))
            }
        }

        val options = ArrayList<IntPair<Int, Int>>()

        // Fills all but one slot with randomly chosen distractors, which may repeat. The target is
        // added once after the loop, so level 1 holds 14 picks plus the target.
        for (i in 0 until layoutCount - 1) {
            options.add(pairs[RandomUtils.randomIndex(pairs.size - 1)])
        }
        options.add(IntPair(imageIds[index], colorIds[index]))

        // Shuffling moves the target away from the last slot.
        options.shuffle()

        // Space reserved for the balloons at minimum size plus padding; for example, a minSize of
        // 40 and a padding of 8 give 15 * 48 = 720 on level 1.
        val layouts = layoutCount * (source.minSize + source.padding)

        val title = StringResources.getString(source.textIds[index])
        val minSize = source.minSize
        val maxSize = source.maxSize
        val padding = source.padding

        // Passed to Accuracy41Data as its change timeout; level 3 and levels outside 1 to 5 get
        // the largest value.
        val changeTimeout = when (levelNumber) {
            1 -> 12000L
            2 -> 10000L
            3 -> 20000L
            4 -> 10000L
            5 -> 10000L
            else -> 20000L
        }

        levelData = Accuracy41Data(
            options,
            layouts,
            title,
            imageIds[index],
            colorIds[index],
            maxSize,
            minSize,
            padding,
            changeTimeout
        )

        isReady = false
    }

    /**
     * View.post queues the runnable on the UI thread, where it starts the balloon layout at
     * position 0 with the prepared data; the view must be an AccuracyLevel41Fragment or the cast
     * throws.
     */
    override fun onLevelPrepared() {
        (view as AccuracyLevel41Fragment).buttons_layout.post(BalloonLayoutRunnable(view as AccuracyLevel41Fragment, levelData!!, 0))
    }

}
