/*
 * Runs a level on a grid of image cards that each cycle through a shared image list, where the
 * player must tap the card showing a target resource id. prepareInBackground fills the target
 * list, a shuffled image list, shuffled per-card delays and the grid size from levelProvider.
 * onLevelPrepared then calls showGrid, which lays out the cards and starts each one cycling with
 * its own delay. onTileTapped checks each accepted tap: a hit zooms that card out and moves level
 * towards roundsCount, and a miss disables the tiles, shakes the card and reports a wrong answer.
 * onContinue slides the grid out and back in, then restarts the cycling.
 */
package app.game.levels3

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.levels.ChoiceSelector
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.memory.levels.ShowCardsRunnable
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import multitasking.LevelConfig
import multitasking.MultitaskingGridFragment
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import java.util.Arrays

class Multi9GridLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    private val levelProvider: LevelConfig,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
)
    : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory,levelsUsecaseFactory, localUserProfileFactory), ChoiceSelector {
    /** The older level base's flag for a level with its own layout; the joined base reads no such flag. */
    var hasCustomLayout = false

    /**
     * This runs after the property initializer above, so every instance ends up with true.
     */
    init {
        hasCustomLayout = true
    }

    /**
     * Resource ids that count as a correct tap; onTileTapped checks membership in this list.
     */
    private val resourceIds: MutableList<Int> = ArrayList()
    /**
     * One delay per card, read by child position in showGrid, so it needs at least as many entries
     * as the grid has children or delays[i] throws IndexOutOfBoundsException.
     */
    private val delays: MutableList<Long> = ArrayList()
    /**
     * The same shuffled list is handed to every card in showGrid.
     */
    private val totalImages: MutableList<Int> = ArrayList()
    /**
     * Grid dimensions copied from levelProvider.getGridSize() and passed to layoutCards in the
     * same order; both stay 0 until prepareInBackground runs.
     */
    private val imageCountPair = IntPair(0, 0)

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Each list is cleared before it is refilled, so a repeated preparation replaces the old
        // contents instead of appending to them.
        resourceIds.clear()
        // Resource id of the image to pick
        resourceIds.addAll(Arrays.asList(2131166574))
        totalImages.clear()
        // shuffled returns a new random order on each preparation.
        totalImages.addAll(levelProvider.getImageIds().shuffled())
        delays.clear()
        delays.addAll(levelProvider.createDelays().shuffled())
        imageCountPair.first = levelProvider.getGridSize().first
        imageCountPair.second = levelProvider.getGridSize().second
    }

    override fun maxWrong(): Int {
        return 0
    }

    fun getHintsCount(): Int {
        return 0
    }

    override fun roundsCount(): Int {
        // Number of hits needed: a hit that raises level from 15 to 16 meets 16 >= 16, so
        // onCorrectAnswer runs instead of updateProgress.
        return 16
    }

    override fun onTileTapped(position: Int, resourceId: Int, imageViewId: Int) {
        // Taps that arrive while the presenter is inactive are ignored entirely.
        if (isActive()) {
            // A tap rejected by the throttle returns before any click feedback.
            if (!ClickThrottle.isClickAllowed(50L)) {
                return
            }
            // The tap is felt and heard (vibration, click sound) before it is judged.
            observeCoins()
            observeProfile()
            if (resourceIds.contains(resourceId)) {
                val view = getView<MultitaskingGridFragment>()
                val lastClickedView = view.lastClickedView
                // When the view recorded the clicked card, only that card is handled; otherwise
                // the grid is searched for a child whose id equals imageViewId.
                if (lastClickedView != null) {
                    // The listener is removed before the zoom-out, so the card can't register a
                    // second tap.
                    lastClickedView.setOnClickListener(null)
                    view.animateZoomOut(view.lastClickedView!!, 230L)
                } else {
                    // If several children share imageViewId, every one of them is detached and
                    // zoomed out.
                    for (i in 0 until view.getGridLayout().childCount) {
                        if (view.getGridLayout().getChildAt(i).id == imageViewId) {
                            view.getGridLayout().getChildAt(i).setOnClickListener(null)
                            view.animateZoomOut(view.getGridLayout().getChildAt(i),230L)
                        }
                    }
                }

                level++
                if (level >= roundsCount()) {
                    onCorrectAnswer()
                } else {
                    updateProgress()
                }
            } else {
                // Tiles are disabled before the shake and the wrong-answer call, so no further tap
                // is taken on this grid.
                getView<MultitaskingGridFragment>().disableTiles()
                val view = getView<MultitaskingGridFragment>()
                for (i in 0 until view.getGridLayout().childCount) {
                    if (view.getGridLayout().getChildAt(i).id == imageViewId) {
                        view.animateInfiniteShake(view.getGridLayout().getChildAt(i), 0)
                    }
                }

                onWrongAnswer()
            }
        }
    }

    override fun showGrid() {
        getView<MultitaskingGridFragment>().layoutCards(imageCountPair.first, imageCountPair.second)
        val view = getView<MultitaskingGridFragment>()
        for (i in 0 until view.getGridLayout().childCount) {
            // The cast requires every grid child to be a Multi9ImageView; any other type throws
            // ClassCastException.
            val card = view.getGridLayout().getChildAt(i) as Multi9ImageView
            // The fragment itself is set as each card's click listener.
            card.setOnClickListener(view)
            card.setDelay(delays[i])
            card.setImages(totalImages)
            // Clearing the image with 0 first means no earlier image stays visible when cycling
            // starts.
            card.setImageResource(0)
            card.startCycling()
        }
    }

    /** The level screen as the given type (the older base's getView<T>()). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("screenAs")
    private fun <T> getView(): T = view as T

    /** The round generated in prepareInBackground is shown once it is ready (as MultiImageLevel). */
    override fun onLevelPrepared() {
        showGrid()
    }

    /**
     * Pause and resume both clear the grid's images, but only while the presenter is active.
     */
    override fun onPause() {
        super.onPause()
        if (isActive()) {
            getView<MultitaskingGridFragment>().clearImages()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isActive()) {
            getView<MultitaskingGridFragment>().clearImages()
        }
    }

    public override fun onContinue() {
        // On level 1 the base class alone handles the continue.
        if (level == 1) {
            super.onContinue()
            return
        }
        stopTimer()
        getView<MultitaskingGridFragment>().clearChildAnimations()
        val view = getView<MultitaskingGridFragment>()
        // Slides the grid out to the left and back in from the right, 200 ms each way, with a
        // ShowCardsRunnable built from the view and 11.
        view.animateOutToLeftInFromRight(
                ShowCardsRunnable(
                        view,
                        11
                ),
                view.getGridLayout(),
                view.getGridLayout(),
                200L,
                200L
        )
        val view2 = getView<MultitaskingGridFragment>()
        // Any failure while restarting the cards, such as a child that isn't a Multi9ImageView, is
        // caught, so the throttle reset below still runs.
        try {
            for (i in 0 until view2.getGridLayout().childCount) {
                val card = view2.getGridLayout().getChildAt(i) as Multi9ImageView
                card.setImageResource(0)
                card.startCycling()
            }
        } catch (ignored: Throwable) {
        }
        // ClickThrottle is reached statically, so this resets state shared with the isClickAllowed
        // check in onTileTapped.
        ClickThrottle.lastClickTime = 0L
    }
}
