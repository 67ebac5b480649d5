/*
 * Runs a grid memory level in two phases. First the cells are shown to memorize; then every card
 * takes one value and answer taps go to the base presenter. prepareInBackground queues the level's
 * first cells in moveQueue before shuffling the grid. showGrid, onTileTapped and onLevelShown
 * branch on memorizing, which a memorize-phase tap or onSaveMeConsumed clears. Taps pass on only
 * once the answer branch of showGrid sets resultShown.
 */
package app.game.levels2

import app.cardlist.CardHighlightRunnable
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as MemoryGridLevelDataSource
import app.memory.levels.MemoryGridLevelFragment
import throttle.ClickThrottle
import java.util.Collections
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView

class GridMemoryLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    provideMediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    dataRepository: AnalyticsRepository,
    callback: MemoryGridLevelDataSource) : GridLevelPresenter (
    levelsUseCaseFactory,
    localUserProfileFactory,
    provideMediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    dataRepository,
    callback
) {

    private var firstValue: Int = 0
    private var lastValue: Int = 0
    private var memorizing: Boolean = true
    /**
     * Gates answer taps: it stays false until the answer grid is shown and is reset on every
     * preparation.
     */
    private var resultShown = false
    private val levelCallback: LevelDataSource
    private val selectedIndices = ArrayList<Int>()

    override fun prepareInBackground() {
        // delayMs is the throttle window that onTileTapped passes to ClickThrottle.
        delayMs = 30
        resultShown = false
        selectedIndices.clear()
        if (memorizing) {
            super.prepareInBackground()
            // The first cells of the level form the sequence to remember
            for (i in 0 until levelCallback.getCorrectCountToWinRound(level)) {
                // With a count of 3, cells c0, c1 and c2 are queued in that order; cells must hold
                // at least that many entries.
                val cell = cells!![i]
                moveQueue.add(IntTriple(cell.first, cell.second, 0))
            }
            firstValue = moveQueue.peekFirst()!!.first
            // lastValue is read from the last cell before the shuffle; the answer branch of
            // showGrid paints every card with it.
            lastValue = cells!![cells!!.size - 1].first
            // Shuffling after queueing keeps the queue's order while the grid shows the cells in
            // random positions.
            Collections.shuffle(cells!!)
        }
    }

    fun getLayoutType(): Int {
        return 1
    }

    /**
     * The head's first value serves both to find cards by tag and as the colour for their image;
     * those cards also lose their click listener.
     */
    override fun useHint() {
        super.useHint()
        val levelsView = levelView as MemoryGridLevelFragment
        val transformedColor = moveQueue.peekFirst()!!.first
        val transformedColor2 = moveQueue.peekFirst()!!.first
        for (j in 0 until levelsView.gridLayout.childCount) {
            val card = levelsView.gridLayout.getChildAt(j)
            if (card.tag == transformedColor) {
                card.setOnClickListener(null)
                val imageView = (card as RCardView).getChildAt(0) as RImageView
                imageView.setBackgroundColor(transformedColor2)
            }
        }
    }

    override fun resetState() {
        super.resetState()
        memorizing = true
        screen().cancelPendingAnimations()
    }

    /**
     * One round normally, two when the screen is in its saved state.
     */
    override fun roundsCount(): Int {
        return if (screen().isInSavedState()) 2 else 1
    }

    /**
     * A memorize-phase tap ends study through onPause. In the answer phase the throttle time is
     * cleared, and taps made before showGrid sets resultShown are dropped.
     */
    override fun onTileTapped(position: Int, backgroundColor: Int, textColor: Int) {
        if (!isPlayable() || !ClickThrottle.canClick(delayMs)) return
        if (memorizing) {
            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()
            stopTimer()
            onPause()
            return
        }

        ClickThrottle.lastClickTime = 0L

        if (!resultShown) return

        super.onTileTapped(position, backgroundColor, textColor)
    }

    public override fun showGrid() {
        val levelsView = levelView as MemoryGridLevelFragment
        if (memorizing) {
            levelsView.clearAnimations()
            levelsView.animateAskText(R.string.memorize)
            levelsView.clearChildAnimations()
            // Passes the pair's second element before its first.
            levelsView.updateGrid(levelCallback.getColumnsAndRows(level).second, levelCallback.getColumnsAndRows(level).first, cells!!)
        } else {
            levelsView.clearAnimations()
            levelsView.animateAskText(R.string.which_one_was_shown)
            levelsView.setAllCardColors(lastValue)
            stopTimer()
            resultShown = true
        }
    }

    override fun onRoundStartInternal() {
        memorizing = true
        super.onRoundStartInternal()
    }

    /**
     * Only the first call in a memorize phase flips the flag and resets the page, so onPause also
     * serves as the end of study.
     */
    override fun onPause() {
        super.onPause()
        if (!memorizing) return
        memorizing = false
        screen().resetPage()
    }

    override fun onNext() {
        memorizing = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // The memorize phase schedules a start 3000 later; the answer phase cancels pending
        // animations instead.
        if (memorizing) screen().scheduleDelayedStart(3000L) else screen().cancelPendingAnimations()
    }

    /**
     * Records the position, then posts the highlight to the grid's queue with the head's first
     * value.
     */
    override fun onMatched(position: Int) {
        selectedIndices.add(position)
        val levelsView = levelView as MemoryGridLevelFragment
        val transformedColor = moveQueue.peekFirst()!!.first
        levelsView.gridLayout.post(CardHighlightRunnable(levelsView, position, transformedColor, 10))
    }

    /**
     * Jumps straight to the answer phase: it clears child animations, shows the choices and clears
     * the throttle time so the next tap is not blocked.
     */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (levelView as MemoryGridLevelFragment).clearChildAnimations()
        memorizing = false
        val levelsView = levelView as MemoryGridLevelFragment
        levelsView.animateChoices(levelCallback.getColumnsAndRows(level).second, levelCallback.getColumnsAndRows(level).first, cells!!)
        ClickThrottle.lastClickTime = 0L
    }

    init {
        // Sets isReady and counter up front; levelCallback is the same object given to the base
        // presenter.
        isReady = true
        counter = 0
        this.levelCallback = callback
    }
}
