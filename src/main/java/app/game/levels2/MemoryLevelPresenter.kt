/*
 * Runs a memory level: the player memorizes a shuffled card grid, then finds target images.
 * prepareInBackground generates levelData (a string, the image ids and the targets) only while
 * previewing, and it shuffles the ids. onLevelPrepared builds one card view per grid cell in the
 * fragment, posts ShowCardsRunnable and shows the memorize prompt. onLevelShown schedules the
 * delayed start with the generator's viewing time, and onMiniTimerEnd ends the preview by flipping
 * the cards, showing the prompt title and setting isReady 200 ms later. A wrong answer pulses the
 * target cards, and a hint returns to the preview on the same board.
 */
package app.game.levels2

import android.view.View
import android.widget.ImageView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel44Generator as LevelProvider
import app.memory.levels.ShowCardsRunnable
import app.ui.util.GridLayoutHelper
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel44Fragment
import java.util.concurrent.TimeUnit

class MemoryLevelPresenter(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val levelGenerator: LevelProvider
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory
) {
    /**
     * Cleared on each preparation, board build and hint.
     */
    val matchedImages = ArrayList<net.selvovex.entities.levels.RPairDouble<Int, Int>>()
    private val imageIds = ArrayList<Int>()
    private var firstLoad = true
    /**
     * Holds an empty triple until the first generate call.
     */
    private var levelData: IntTriple<String, List<Int>, List<Int>> = IntTriple()
    var isPreviewing: Boolean = true
    /** The images to find this round (levelData.third); the fragment checks taps against them. */
    val targets: List<Int>
        get() = levelData.third


    override fun prepareInBackground() {
        matchedImages.clear()
        // Outside the preview the previous level data and image order are kept.
        if (isPreviewing) {

            levelData = levelGenerator.generate(levelNumber)

            imageIds.clear()
            imageIds.addAll(levelData.second.shuffled())

            super.prepareInBackground()
        }
        firstLoad = false
    }

    fun getLayoutType() = 2

    fun getPlayerCount() = 1

    override fun onCorrectAnswer() {
        isPreviewing = true
        super.onCorrectAnswer()
    }

    override fun onWrongAnswer() {
        super.onWrongAnswer()
        // The view must be a MemoryLevel44Fragment here, or the cast throws.
        val fragment = view as MemoryLevel44Fragment
        fragment.inflatedView!!.postDelayed(ShowCardsRunnable(fragment , 3), 250L)

        val targeted = levelData.third
        // Each card whose image is a target pulses with no delay, showing the player what was
        // missed.
        for (item in fragment.cardViews!!) {
            if (item.imageResId in targeted) {
                fragment.animateInfiniteNormalPulse(item, 0L)
            }
        }
    }


    override fun resetState() {
        super.resetState()
        isPreviewing = true
        screen().cancelPendingAnimations()
    }


    fun getBoardType() = 3

    override fun onLevelPrepared() {
        val fragment = view as MemoryLevel44Fragment
        fragment.clearCardAnimations()
        var columnsPerRow = levelGenerator.getColumns(levelNumber)
        val totalCards = imageIds.size
        // Integer division: 16 cards in 4 columns give 4 rows. A remainder is dropped, so only
        // rows × columns views are built.
        val rowCountInner = totalCards / columnsPerRow
        fragment.cardViews?.clear()
        val gridLayout = fragment.gridLayout
        val margin = fragment.cardMargin


        GridLayoutHelper.configure(gridLayout, columnsPerRow, rowCountInner, margin)

        val viewList = ArrayList<MemoryLevel3ViewItem>()
        repeat(rowCountInner * columnsPerRow) {
            val item = MemoryLevel3ViewItem(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.createLayoutParams(margin)
                id = View.generateViewId()
                setOnClickListener(fragment)
                isClickable = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                background = fragment.getSelectableBackground()
            }
            gridLayout.addView(item)
            viewList.add(item)
        }

        fragment.cardViews = viewList
        // The view at position i gets imageIds[i] as its image and the card back as its face, then
        // flips to hidden and becomes visible.
        viewList.forEachIndexed { index, memoryLevel3ViewItem ->
            memoryLevel3ViewItem.setBgImage(imageIds[index])
            memoryLevel3ViewItem.cardResId = R.drawable.card_back
            memoryLevel3ViewItem.flipAndHide()
            memoryLevel3ViewItem.visibility = View.VISIBLE

        }

        matchedImages.clear()
        isPreviewing = true
        val inflatedView2 = fragment.inflatedView!!
        inflatedView2.postDelayed(ShowCardsRunnable(fragment, 3), 250)
        screen().animateAskText(R.string.memorize)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // The end of the preview (its timer or a tap): all cards flip, and the prompt text is shown.
        if (isPreviewing) {
            isPreviewing = false
            val fragment = view as MemoryLevel44Fragment
            fragment.cardViews!!.forEach {
                it.flipAndHide()
            }
            val audioPath = levelData.first
            screen().animateAskTitle(audioPath)
            // isReady is set 200 ms later on the computation scheduler, not on the caller's
            // thread.
            io.reactivex.Completable.timer(200L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation()).subscribe { isReady = true }
        }
    }

    override fun onRetry() {
        isPreviewing = true
        super.onRetry()
    }


    override fun onLevelShown() {
        super.onLevelShown()
        // The preview length comes from the generator for this level and delays the start.
        val viewingTime = levelGenerator.getMiniTimerDuration(levelNumber)
        screen().scheduleDelayedStart(viewingTime)
    }

    /**
     * The hint: the same board returns to the preview and the delayed start is scheduled
     * again.
     */
    override fun useHint() {
        // No new level data is generated, so the same shuffled images are shown again.
        super.useHint()
        matchedImages.clear()
        isPreviewing = true
        val fragment = view as MemoryLevel44Fragment
        fragment.inflatedView!!.postDelayed(ShowCardsRunnable(fragment, 3), 250)
        screen().animateAskText(R.string.memorize)
        val viewingTime = levelGenerator.getMiniTimerDuration(levelNumber)
        screen().scheduleDelayedStart(viewingTime)
    }
}
