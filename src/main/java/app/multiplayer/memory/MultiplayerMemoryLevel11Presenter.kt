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

    private val cardProvider: CardProvider = cardProvider

    /**
     * Cleared by onPauseGame, so one active round flips its cards only once; revealCards, restart
     * and reset set it again.
     */
    var roundActive = true
    private val revealedCards = ArrayList<Any>()
    private val cardImages = ArrayList<Int>()

    private var firstRoundPending = true

    private val initialDelayMs = 700L
    private val flipDelayMs = 500L


    override fun getGridColumns(): Int = 2


    override fun getGridRows(): Int = 1


    init {
        attempts = 0
    }


    /**
     * New card images are loaded only while the round is active. Otherwise the previous images are
     * kept and only the revealed list is emptied.
     */
    override fun prepareRound() {
        revealedCards.clear()

        if (roundActive) {
            val cards = cardImages
            cards.clear()
            // Throws if getCards returns null for this level.
            cards.addAll(h7.y_2.b(cardProvider.getCards(levelNumber)!!))
            super.prepareRound()
        }
        firstRoundPending = false
    }

    override fun onRestart() {
        super.onRestart()

        roundActive = true
        view.cancelPendingAnimations()
    }

    override fun getDifficulty(): Int {
        return 1
    }


    override fun showResults() {
        view.clearItemAnimations()

        val cards = cardImages
        // The provider's column count is used as the row count here. Columns come from integer
        // division: 6 cards over 2 rows give 3 columns. With 7 cards, 6 views are built and the
        // seventh image is unused.
        val rows = cardProvider.getColumns(levelNumber)
        val fragment = view as MultiplayerMemoryLevel11Fragment
        val columns = cards.size / rows
        val itemViews = fragment.itemViews
        itemViews?.clear()

        val gridLayout = fragment.gridLayout
        val spacing = fragment.spacing

        GridLayoutHelper.configure(gridLayout, rows, columns, spacing)

        val itemViewList = ArrayList<MemoryLevel3ViewItem>()
        val totalItems = rows * columns
        // totalItems never exceeds cards.size, so cards[index] below stays in range.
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
            itemView.setCardResId(R.drawable.card)
            itemView.setColorFilter(ThemeResources.colorProgress)
            itemView.visibility = View.VISIBLE
        }

        revealCards()
        onRoundReady()
    }

    override fun onPauseGame() {
        super.onPauseGame()
        if (!roundActive) return

        roundActive = false
        val views = (view as MultiplayerMemoryLevel11Fragment).itemViews!!

        views.forEach { view ->
            view.flipAndReveal()
        }

        view.animateAskText(R.string.level_memory_hint_11)
        scheduleFlip()
    }

    override fun resetRound() {
        roundActive = true
        super.resetRound()
    }

    override fun onTimerExpired() {
        super.onTimerExpired()
        view.scheduleDelayedStart(6000L)

    }

    override fun onResumeGame() {
        super.onResumeGame()
        revealCards()
        view.scheduleDelayedStart(6000L)
    }

    fun scheduleFlip() {
        // Conceals the cards flipDelayMs (500 ms) after the reveal. The views are read when the
        // timer fires, and a null list is skipped.
        G6.a_2.m(flipDelayMs, TimeUnit.MILLISECONDS, d7.i_2.a)
                .h {
                    val views = (view as MultiplayerMemoryLevel11Fragment).itemViews
                    views?.forEach { cardView ->
                        cardView.flipAndConceal()
                    }
                }
    }

    fun revealCards() {
        revealedCards.clear()
        roundActive = true
        val fragment = view as MultiplayerMemoryLevel11Fragment
        // Requires inflatedView to be non-null; action 3 runs 250 ms later.
        fragment.inflatedView!!.postDelayed(ViewActionRunnable(fragment, 3), 250)
        view.animateAskText(R.string.level_memory_hint_110)
    }
}
