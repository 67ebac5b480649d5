/*
 * Runs a two-phase image memory level. prepareRound fills images with a shuffled copy of the
 * level's items from imageSource. onLevelPrepared builds one MemoryLevel3ViewItem per grid cell,
 * binding images to cards by index, then calls restartView and starts the timer. onPause, acting
 * only while firstPhase is true, flips every card, changes the ask text and schedules a callback
 * after hideDelayMs. restartView, resetState and onNext set firstPhase back to true, and that flag
 * decides whether prepareRound reshuffles.
 */
package app.multiplayer.memory

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.core.CallbackAdapter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.memory.levels.ListSpanProvider as ImageSetProvider
import net.selvovex.business.application.repository.media.MediaRepository
import app.memory.levels.ListSpanProvider
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.dispatch.ViewActionRunnable
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import android.view.View
import android.widget.ImageView
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.concurrent.TimeUnit
import net.selvovex.entities.levels.RPairDouble as IntPair
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class MemoryLevel(

    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    imageSource: ListSpanProvider,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    apiObserver: MultiplayerApiObserver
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
    apiObserver
) {

    /**
     * The same object passed in: it supplies both the image list and the column count for each
     * level number.
     */
    val imageSource: ImageSetProvider = imageSource

    var firstPhase = true
    /**
     * Emptied on every prepareRound and restartView.
     */
    val selectedItems = ArrayList<IntPair<Int, Int>>()
    /**
     * Card i gets images[i] as its background in onLevelPrepared; the list is rebuilt only in a
     * first-phase prepareRound.
     */
    val images = ArrayList<Int>()

    /**
     * Starts true, and every prepareRound call sets it to false, in either phase.
     */
    var isPreview = true

    val flipDelayMs = 700L
    /**
     * The timer length, in milliseconds, used by scheduleHide.
     */
    val hideDelayMs = 500L

    init {
        // attempts starts at 0 for this level.
        attempts = 0
    }

    override fun prepareRound() {
        selectedItems.clear()
        if(firstPhase) {
            images.clear()
            // itemsFor must not return null, or the !! throws. shuffled() returns a new list, so
            // the source list keeps its order.
            images.addAll((imageSource.itemsFor(levelNumber)!! as List<Int>).shuffled())
            super.prepareRound()
        }
        isPreview = false
    }

    fun getCardCount(): Int {
        return 2
    }

    override fun roundsCount(): Int {
        return 1
    }

    override fun resetState() {
        super.resetState()
        firstPhase = true
        (levelView as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    fun getColumnCount(): Int {
        return 2
    }

    /**
     * Rebuilds the card grid from images on every call, then restartView returns the level to its
     * first phase before the timer starts.
     */
    override fun onLevelPrepared() {
        (levelView as MultiplayerMemoryLevel2Fragment).onClearAnimations()
        val fragment = levelView as MultiplayerMemoryLevel2Fragment
        val positions = images
        val columns = imageSource.spanFor(levelNumber)
        // Integer division: 10 images with a span of 4 give 2 rows, so 8 cards are built and the
        // last 2 images go unused. Every index used is therefore below images.size, and a span of
        // 0 throws.
        val rows = positions.size / columns
        fragment.itemViews?.clear()
        val gridLayout = fragment.gridLayout
        val itemSize = fragment.spacing
        GridLayoutHelper.configure(gridLayout, columns, rows, itemSize)
        val items = ArrayList<MemoryLevel3ViewItem>()
        for (index in 0 until rows * columns) {
            val item = MemoryLevel3ViewItem(gridLayout.context)
            item.layoutParams = GridLayoutHelper.createLayoutParams(itemSize)
            // Each card gets a fresh generated id.
            item.id = View.generateViewId()
            // The fragment receives every card's clicks.
            item.setOnClickListener(fragment)
            item.isClickable = true
            item.scaleType = ImageView.ScaleType.FIT_CENTER
            gridLayout.addView(item)
            items.add(item)
        }
        fragment.itemViews = items
        items.forEachIndexed { index, item ->
            item.setBgImage(positions[index])
            item.setColorFilter(ThemeResources.cardTint)
            item.cardResId = 2131165467
            item.visibility = View.VISIBLE
        }
        restartView()
        (levelView as BaseLevelFragment<*>).rTimer.start()
    }

    /**
     * super always runs. Only the first call per first phase reveals the cards and starts the hide
     * timer; later calls return.
     */
    override fun onPause() {
        super.onPause()
        if(!firstPhase) return
        firstPhase = false

        (levelView as MultiplayerMemoryLevel2Fragment).itemViews!!.forEach { it.flipAndReveal() }
        (levelView as MultiplayerMemoryLevel2Fragment).animateAskText(2131821312)
        scheduleHide()
    }

    override fun onNext() {
        firstPhase = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        (levelView as BaseLevelFragment<*>).scheduleDelayedStart(6000L)
    }

    /**
     * After the base hint, restartView puts the level back in its first phase and the delayed
     * start is scheduled again.
     */
    override fun useHint() {
        super.useHint()
        restartView()
        (levelView as BaseLevelFragment<*>).scheduleDelayedStart(6000L)
    }

    fun scheduleHide() {
        val unit = TimeUnit.MILLISECONDS
        val scheduler = AndroidSchedulers.mainThread()
        // Fires once after hideDelayMs on the Android main thread and then runs CallbackAdapter
        // with kind 18 for this level.
        Completable.timer(hideDelayMs, unit, scheduler).subscribe(CallbackAdapter(this, 18))
    }

    /**
     * inflatedView must be non-null. ViewActionRunnable kind 4 runs 250 ms after this call, while
     * the ask text changes at once.
     */
    fun restartView() {
        this.selectedItems.clear()
        this.firstPhase = true
        val fragment = levelView as MultiplayerMemoryLevel2Fragment
        val inflatedView = fragment.inflatedView!!
        inflatedView.postDelayed(ViewActionRunnable(fragment, 4), 250L)
        (levelView as MultiplayerMemoryLevel2Fragment).animateAskText(2131821311)
    }
}
