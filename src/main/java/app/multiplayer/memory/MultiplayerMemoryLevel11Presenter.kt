/*
 * Runs a multiplayer card-memory level whose cards are shown on a grid for a study time and then
 * flipped. prepareRound loads and shuffles the level's card images only while roundActive is set.
 * onLevelPrepared builds one grid view per card and calls revealCards. onLevelShown and useHint
 * each schedule a delayed start of 6000 ms. When that study time ends, onPauseGame clears
 * roundActive, flips every view to reveal and, flipDelayMs later, flips them all to hide.
 * revealCards, resetState and resetRound set roundActive again.
 */
package app.multiplayer.memory

import android.view.View
import android.widget.ImageView
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels2.CardProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.memory.levels.ResourceSequenceProvider
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.dispatch.ViewActionRunnable
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel11Fragment
import java.util.concurrent.TimeUnit
import net.selvovex.entities.levels.RPairDouble as IntPair
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class MultiplayerMemoryLevel11Presenter(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        cardProvider: ResourceSequenceProvider,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
        apiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, apiObserver) {

    /**
     * The constructor's ResourceSequenceProvider is kept under the CardProvider type, which
     * supplies both the card ids and the row count used to lay out the grid.
     */
    private val cardProvider: CardProvider = cardProvider

    /**
     * Cleared by onPauseGame so a second study-end call does nothing; prepareRound skips drawing
     * new cards while it is false.
     */
    var roundActive = true
    /**
     * Emptied by both prepareRound and revealCards; nothing else in this class adds to it.
     */
    val revealedCards = ArrayList<IntPair<Int, Int>>()
    /**
     * Shuffled card image ids for the current round; index i sets the image of the i-th grid view.
     */
    private val cardImages = ArrayList<Int>()

    private var firstRoundPending = true

    private val initialDelayMs = 700L
    /**
     * Time between the reveal flip in onPauseGame and the hide flip in scheduleFlip.
     */
    val flipDelayMs = 500L


    fun getGridColumns(): Int = 2


    fun getGridRows(): Int = 1


    init {
        attempts = 0
    }


    override fun prepareRound() {
        // Cleared even when roundActive is false, so a re-prepare after the study time keeps the
        // same cards but drops earlier reveals.
        revealedCards.clear()

        if (roundActive) {
            val cards = cardImages
            cards.clear()
            // Throws if getCardIds returns null for this level.
            cards.addAll(cardProvider.getCardIds(levelNumber)!!.shuffled())
            super.prepareRound()
        }
        firstRoundPending = false
    }

    override fun resetState() {
        super.resetState()

        roundActive = true
        screen().cancelPendingAnimations()
    }

    fun getDifficulty(): Int {
        return 1
    }


    override fun onLevelPrepared() {
        screen().onClearAnimations()

        val cards = cardImages
        // The provider's column count is used here as the number of rows.
        val rows = cardProvider.getColumnCount(levelNumber)
        val fragment = view as MultiplayerMemoryLevel11Fragment
        // Integer division drops leftover cards: 7 cards over 2 rows gives 3 columns and 6 views,
        // and the seventh image is never shown. A count of zero throws.
        val columns = cards.size / rows
        val itemViews = fragment.itemViews
        // Clears the old view list before the rebuild; the fragment receives the new list
        // afterwards.
        itemViews?.clear()

        val gridLayout = fragment.gridLayout
        val spacing = fragment.spacing

        GridLayoutHelper.configure(gridLayout, rows, columns, spacing)

        val itemViewList = ArrayList<MemoryLevel3ViewItem>()
        val totalItems = rows * columns
        for (i in 0 until totalItems) {
            MemoryLevel3ViewItem(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.createLayoutParams(spacing)
                id = View.generateViewId()
                setOnClickListener(fragment)
                isClickable = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                background = fragment.getSelectableBackground()
                gridLayout.addView(this)
                itemViewList.add(this)
            }
        }
        fragment.itemViews = itemViewList

        itemViewList.forEachIndexed { index, itemView ->
            itemView.setBgImage(cards[index])
            itemView.cardResId = R.drawable.card
            itemView.setColorFilter(ThemeResources.colorProgress)
            itemView.visibility = View.VISIBLE
        }

        // Each prepared grid goes straight into the reveal step, which sets roundActive again.
        revealCards()
        showSkipMemorizeToastIfNeeded()
    }

    /** The study time's end, as the frame's delayed start tells it. */
    override fun onMiniTimerEnd() = onPauseGame()

    fun onPauseGame() {
        // The base pause always runs, even when the round is already inactive and the rest is
        // skipped.
        super.onPause()
        if (!roundActive) return

        roundActive = false
        // Throws if the grid has not been built yet, since itemViews is set only in
        // onLevelPrepared.
        val views = (view as MultiplayerMemoryLevel11Fragment).itemViews!!

        views.forEach { view ->
            view.flipAndReveal()
        }

        screen().animateAskText(R.string.level_memory_hint_11)
        // The hide flip is scheduled right after the reveal flips start, so every card flips back
        // flipDelayMs later.
        scheduleFlip()
    }

    override fun resetRound() {
        roundActive = true
        super.resetRound()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // Unlike the word level, the delayed start is scheduled on every show, whatever the phase.
        screen().scheduleDelayedStart(6000L)

    }

    override fun useHint() {
        super.useHint()
        // A hint replays the reveal and restarts the 6000 ms study time.
        revealCards()
        screen().scheduleDelayedStart(6000L)
    }

    fun scheduleFlip() {
        Completable.timer(flipDelayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    // Reads itemViews when the timer fires, so views from a rebuild in between are
                    // the ones hidden; a null list is skipped.
                    val views = (view as MultiplayerMemoryLevel11Fragment).itemViews
                    views?.forEach { cardView ->
                        cardView.flipAndHide()
                    }
                }
    }

    fun revealCards() {
        revealedCards.clear()
        // Reopens the round, so the next study-time end flips the cards again.
        roundActive = true
        val fragment = view as MultiplayerMemoryLevel11Fragment
        // ViewActionRunnable mode 3 runs 250 ms later on the fragment's inflated view, which must
        // not be null here.
        fragment.inflatedView!!.postDelayed(ViewActionRunnable(fragment, 3), 250)
        screen().animateAskText(R.string.level_memory_hint_110)
    }
}
