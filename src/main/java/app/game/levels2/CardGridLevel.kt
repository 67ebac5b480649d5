/*
 * Runs a two-phase card-grid recall level on top of GridLevelPresenter. While isInteractive is
 * true, the cells from the grid provider are laid out for study. Once study ends, only the last
 * card is shown, and taps go to the base class. The flag drives prepareInBackground, showGrid,
 * onTileTapped and onLevelShown. It is set back to true by onRoundStartInternal, resetState and
 * onNext. prepareInBackground fills the base's move queue with the round's first cells, and
 * onWrongAnswer and onMatched read the head of that queue. Study ends from onMiniTimerEnd, from a
 * study tap routed into it, or from onSaveMeConsumed, which shows the full result grid instead.
 */
package app.game.levels2

import android.view.View
import throttle.ClickThrottle
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.memory.levels.LevelGridProvider
import java.util.ArrayList
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import app.game.levels.AnyLevelFragment as BaseLevelFragment
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.game.levels.LevelDataSource
import app.game.levels.GridLevelPresenter
import app.memory.levels.CardGridLevelFragment
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository

/**
 * Card-grid memory recall level.
 */
class CardGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    gridProvider: LevelGridProvider
) : GridLevelPresenter(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
    leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, gridProvider
) {

    /**
     * Becomes true only in the recall branch of showGrid, after the last card is shown; until then
     * recall taps are dropped in onTileTapped before reaching the base class.
     */
    private var hasRevealedAll = false
    /**
     * The same provider handed to the base class, read here only for the number of correct cells
     * per level.
     */
    private val levelDataSource: LevelDataSource = gridProvider
    /**
     * True during memorization. The first onMiniTimerEnd or onSaveMeConsumed clears it.
     */
    private var isInteractive = true
    /**
     * Written in prepareInBackground from the queue head; this class does not read it again.
     */
    private var firstValue = 0
    /**
     * First component of the last entry in cells, passed to showLastCard when recall starts.
     */
    private var lastValue = 0
    /**
     * Values passed to onMatched during a round; emptied at the start of each prepareInBackground.
     */
    private val revealedValues = ArrayList<Int>()
    /** The pending steps (the base's moveQueue), under this level's name. */
    private val sequence get() = moveQueue
    /** Set by init; nothing reads it. */
    var revealOnStart = false
    /** The rounds whose text is read before play (the base's mode; the net twin sets pauseReadTextRounds 0 here). */
    var levelOffset: Int
        get() = mode
        set(value) { mode = value }

    /**
     * Setting levelOffset writes the base's mode, so every instance starts with mode 0.
     */
    init {
        revealOnStart = true
        levelOffset = 0
    }

    /**
     * Only the study pass builds a round; when isInteractive is false, the cells and move queue
     * from that pass are kept, so recall works on the same layout.
     */
    override fun prepareInBackground() {
        delayMs = 30L
        revealedValues.clear()
        if (isInteractive) {
            super.prepareInBackground()
            // Queues the first N cells in grid order, N being the level's correct count; for N =
            // 4, cells[0..3] are queued with 0 as third component, so cells must hold at least N
            // entries.
            for (i in 0 until levelDataSource.getCorrectCountToWinRound(levelNumber)) {
                val cell = cells!![i]
                sequence.add(IntTriple(cell.first, cell.second, 0))
            }
            firstValue = sequence.peekFirst().first
            // The last cell of the whole grid, not of the queued prefix, is what recall shows.
            lastValue = cells!![cells!!.size - 1].first
            // levelItems is shuffled after the queue is filled, so the queue keeps grid order.
            levelItems.shuffle()
        }
    }

    fun getMinSelection(): Int = 1

    /**
     * After the base handles the miss, cards matching the value still at the queue head stop
     * taking taps and are colored.
     */
    override fun onWrongAnswer() {
        super.onWrongAnswer()
        val tag: Int = sequence.peekFirst().first
        val color: Int = sequence.peekFirst().first
        val fragment: BaseGridLayoutLevelFragment = view as CardGridLevelFragment
        // Lock every card carrying the expected tag and paint it with its color.
        for (i in 0 until fragment.gridLayout.childCount) {
            val child: View = fragment.gridLayout.getChildAt(i)
            // The view tag is compared with equals against the boxed Int, so only children tagged
            // with that same Int match; each match is cast to RCardView holding an RImageView as
            // first child.
            if (child.tag == tag) {
                child.setOnClickListener(null)
                ((child as RCardView).getChildAt(0) as RImageView).setBackgroundColor(color)
            }
        }
    }

    override fun roundsCount(): Int = 3

    /**
     * Study shows the whole grid of cells; recall replaces it with only lastValue, stops the timer
     * and opens recall taps through hasRevealedAll.
     */
    override fun showGrid() {
        if (isInteractive) {
            val fragment = view as CardGridLevelFragment
            fragment.clearAnimations()
            fragment.showMessage(2131821324)
            (view as CardGridLevelFragment).clearCards()
            (view as CardGridLevelFragment).showCards(gridColumnCount, gridRowCount, cells!!)
        } else {
            val fragment = view as CardGridLevelFragment
            fragment.clearAnimations()
            fragment.showMessage(2131821325)
            (view as CardGridLevelFragment).showLastCard(lastValue)
            (view as BaseLevelFragment).stopTimer()
            hasRevealedAll = true
        }
    }

    /**
     * In study, any tap that passes the checks ends study at once; in recall, taps reach the base
     * class only after showGrid has run its recall branch.
     */
    override fun onTileTapped(r: Int, c: Int, value: Int) {
        if (!isPlayable()) return
        // delayMs, set to 30 in prepareInBackground, is the throttle interval for both phases.
        if (!ClickThrottle.isAllowed(delayMs)) return
        if (isInteractive) {
            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()
            (view as BaseLevelFragment).stopTimer()
            // Goes through the same path as the timer ending, so the phase switch and out
            // animation happen in one place.
            onMiniTimerEnd()
        } else {
            // lastClickTime is zeroed on every recall tap, even one then dropped by the check
            // below.
            ClickThrottle.lastClickTime = 0L
            if (!hasRevealedAll) return
            super.onTileTapped(r, c, value)
        }
    }

    /**
     * The flag is set before super, so base-class steps run from here see the study phase.
     */
    override fun onRoundStartInternal() {
        isInteractive = true
        super.onRoundStartInternal()
    }

    override fun resetState() {
        super.resetState()
        isInteractive = true
        (view as BaseLevelFragment).resetTimer()
    }

    /**
     * Study schedules a delayed start of 6000 ms; a level shown during recall only resets the
     * timer.
     */
    override fun onLevelShown() {
        super.onLevelShown()
        if (isInteractive) {
            (view as BaseLevelFragment).scheduleDelayedStart(6000L)
        } else {
            (view as BaseLevelFragment).resetTimer()
        }
    }

    override fun onNext() {
        isInteractive = true
        super.onNext()
    }

    /**
     * Records the value and has the fragment mark it against the value at the queue head.
     */
    override fun onMatched(value: Int) {
        revealedValues.add(value)
        (view as CardGridLevelFragment).markCard(value, sequence.peekFirst().first)
    }

    /**
     * Ends study without onMiniTimerEnd: the cards are replaced by the full result grid, and later
     * onMiniTimerEnd calls return early because the flag is already false.
     */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (view as CardGridLevelFragment).clearCards()
        isInteractive = false
        (view as CardGridLevelFragment).showResult(gridColumnCount, gridRowCount, cells!!)
        ClickThrottle.lastClickTime = 0L
    }

    /**
     * Reached from the timer or from a study tap in onTileTapped; the first call switches to
     * recall and starts the out animation.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Later calls leave the phase untouched.
        if (!isInteractive) return
        isInteractive = false
        (view as BaseLevelFragment).startLayoutAnimateToOut()
    }
}
