/*
 * Runs a card level on a grid presenter in which the player must tap cards in a fixed order that
 * is kept apart from the board as it is drawn. After the base builds the round's cells,
 * onLevelChanged copies them into the cards deque and then shuffles cells, so the deque holds the
 * tap order and cells holds the drawn layout. onTileTapped polls the deque head and compares its
 * first value with the tapped color: a match removes it and calls levelCompleted once the deque is
 * empty, and a miss pushes it back and calls subtractLife. reshuffleRemaining rebuilds cells from
 * the cards still in the deque plus (0, 0) fillers, and onResume replays up to two taps from the
 * deque head through onTileTapped. The view, the title and typeCount depend on variant, which is
 * fixed by the palette type passed to the constructor.
 */
package app.game.colorcoordination

import java.util.ArrayDeque
import java.util.Collections
import app.game.levels.GridLevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.palette.ThemedSwatchProvider
import app.palette.BrownTealPaletteProvider
import app.palette.IndigoBronzePalette
import app.palette.BasicPaletteSource
import app.palette.ColorFlashFragment
import app.palette.ColorMatchAltLevelFragment
import app.palette.ColorMatchLevelFragment2
import app.game.levels.GridLevelView as CardGridLevelFragment
import app.game.colorcoordination.ColorMatchView as BarLevelHost
import app.game.colorcoordination.ColorMatchAltView as ColorMatchAltLevelView
import app.game.colorcoordination.FlashView as RangeLevelView
import throttle.ClickThrottle
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.game.levels.GridLevelView as BaseGridLayoutLevelFragment

/**
 * Card levels: the cards have to be tapped in the order kept in [cards],
 * while the board itself is shown shuffled.
 */
class ShuffledCardLevel : GridLevelPresenter {

    // Which of the four level setups this instance runs, set by the constructor used
    private val variant: Int

    /**
     * Tap order for the current board, with the card to tap next at the head. It is filled only in
     * onLevelChanged and loses one card on each matching tap, so its size is the count of cards
     * not yet tapped, while cells keeps its full size.
     */
    private val cards = ArrayDeque<IntPair<Int, Int>>()

    /**
     * Variant 0, picked when the palette is a ThemedSwatchProvider. The four constructors differ
     * only in their palette type and in the variant number they store.
     */
    constructor(
        levelsUseCaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        palette: ThemedSwatchProvider
    ) : super(
        levelsUseCaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        palette
    ) {
        // Kotlin runs the property initializers, which set both flags to false, before this body,
        // so the values assigned here are the ones that stay.
        variant = 0
        isMemoryLevel = true
        hasOrderedTaps = true
        // roundCount writes through to the base's mode, so this sets mode to 1.
        roundCount = 1
    }

    /**
     * Variant 1, picked for a BrownTealPaletteProvider. Its view is CardsView, and it is the only
     * variant whose typeCount falls back to the base.
     */
    constructor(
        levelsUseCaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        palette: BrownTealPaletteProvider
    ) : super(
        levelsUseCaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        palette
    ) {
        variant = 1
        isMemoryLevel = true
        hasOrderedTaps = true
        roundCount = 1
    }

    /**
     * Variant 2, picked for an IndigoBronzePalette. It is the only variant whose tap order follows
     * the base's cell order (see onLevelChanged).
     */
    constructor(
        levelsUseCaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        palette: IndigoBronzePalette
    ) : super(
        levelsUseCaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        palette
    ) {
        variant = 2
        isMemoryLevel = true
        hasOrderedTaps = true
        roundCount = 1
    }

    /**
     * Variant 3, picked for a BasicPaletteSource. It is also the else branch of every when, so any
     * variant value other than 0, 1 or 2 behaves like this one.
     */
    constructor(
        levelsUseCaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        palette: BasicPaletteSource
    ) : super(
        levelsUseCaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        palette
    ) {
        variant = 3
        isMemoryLevel = true
        hasOrderedTaps = true
        roundCount = 1
    }

    /**
     * Every variant uses a 2 by 4 grid, so a board always holds 8 cells.
     */
    // The names this level gives the base's state and steps.
    private var isMemoryLevel = false
    private var hasOrderedTaps = false
    /**
     * Has no backing field: every read and write goes straight to the base's mode.
     */
    private var roundCount: Int
        get() = mode
        set(value) { mode = value }
    /**
     * Read only in reshuffleRemaining, where it is passed to animateChoices together with
     * gridColumns.
     */
    private val gridRows: Int
        get() = getRowCount()
    override val gridColumns: Int
        get() = getColumnCount()

    /**
     * Each of these forwards to a base method under a local name. The tap handler checks
     * canAcceptInput first, so a false result makes it ignore a tap before the throttle is even
     * asked.
     */
    private fun canAcceptInput() = isActive()
    private fun nextTurn() = observeCoins()
    private fun resetTurn() = observeProfile()
    /** A wrong card: the miss counts and the cards left are dealt again (reshuffleRemaining). */
    private fun showMismatch() = subtractLife()
    private fun onMatchComplete() = levelCompleted()
    private fun prepareBoard() = clearFeedback()

    /**
     * Every branch returns 2 here, and every branch in getColumnCount returns 4, so the variant
     * never changes the grid size.
     */
    fun getRowCount(): Int = when (variant) {
        0 -> 2
        1 -> 2
        2 -> 2
        else -> 2
    }

    fun getColumnCount(): Int = when (variant) {
        0 -> 4
        1 -> 4
        2 -> 4
        else -> 4
    }

    /**
     * Variants 0 and 3 use 4 types and variant 2 uses 2. Variant 1, or any value other than 0, 2
     * or 3, falls back to the base's typeCount.
     */
    override val typeCount: Int get() = when (variant) {
        0 -> 4
        2 -> 2
        3 -> 4
        else -> super.typeCount
    }

    /**
     * super.onLevelChanged must run first because the copy reads cells right after it. The deque
     * is cleared so that no card from the previous board survives, and the shuffle comes last so
     * that the deque keeps the order from before the shuffle.
     */
    override fun onLevelChanged() {
        when (variant) {
            0 -> {
                super.onLevelChanged()
                cards.clear()
                // cells!! throws NullPointerException if the base has not built the list yet, and
                // the same holds in reshuffleRemaining.
                for (cell in cells!!)
                    // addFirst reverses the order: for cells [A, B, C] the deque reads C, B, A
                    // from the head, so the last generated cell is the first to tap.
                    cards.addFirst(cell)
                // Only the drawn list is shuffled. The deque holds its own references to the
                // pairs, so the tap order is not affected.
                Collections.shuffle(cells!!)
            }
            1 -> {
                super.onLevelChanged()
                cards.clear()
                for (cell in cells!!)
                    cards.addFirst(cell)
                Collections.shuffle(cells!!)
            }
            2 -> {
                super.onLevelChanged()
                cards.clear()
                for (cell in cells!!)
                    // addLast keeps the order: for cells [A, B, C] the head is A, so variant 2
                    // taps the cells in the order they were generated.
                    cards.addLast(cell)
                Collections.shuffle(cells!!)
            }
            else -> {
                super.onLevelChanged()
                cards.clear()
                for (cell in cells!!)
                    cards.addFirst(cell)
                Collections.shuffle(cells!!)
            }
        }
    }

    /**
     * Lets the base draw the grid, then sets the prompt on this variant's view. requireView is
     * cast to the view type for the variant, so any other view in its place throws
     * ClassCastException.
     */
    override fun showGrid() {
        when (variant) {
            0 -> {
                super.showGrid()
                (requireView() as BarLevelHost as ColorMatchLevelFragment2).setAskTitle(2131820778)
            }
            1 -> {
                // Variant 1 sets no title. Once the grid is shown, it calls onRoundEnd(false) on
                // CardsView instead.
                super.showGrid()
                (requireView() as CardsView).onRoundEnd(false)
            }
            2 -> {
                super.showGrid()
                (requireView() as ColorMatchAltLevelView as ColorMatchAltLevelFragment).setAskTitle(2131820778)
            }
            else -> {
                super.showGrid()
                (requireView() as RangeLevelView as ColorFlashFragment).setAskTitle(2131820779)
            }
        }
    }

    /**
     * Replayed taps pass the head card's first value as selectedColor, its second value as x and 0
     * as y. Each replayed tap therefore matches the head unless canAcceptInput or the throttle
     * turns it away.
     */
    override fun onResume() {
        when (variant) {
            0 -> {
                // Taps the expected card, twice when at least two are left
                super.onResume()
                // Zeroed before each replayed tap, because onTileTapped asks
                // ClickThrottle.isClickAllowed before it does anything.
                ClickThrottle.lastClickTime = 0L
                if (cards.size >= 2) {
                    // Tap the first card
                    val card1 = cards.peek()
                    onTileTapped(card1.first, card1.second, 0)
                    // Tap the card expected next
                    ClickThrottle.lastClickTime = 0L
                    // This peeks again instead of reusing card1. After a match, the first tap has
                    // already polled card1 off the deque, so this is the next card; if the first
                    // tap was turned away, it is card1 once more.
                    val card2 = cards.peek()
                    onTileTapped(card2.first, card2.second, 0)
                } else if (cards.size == 1) {
                    // With one card left, a single tap is replayed, and on a match it empties the
                    // deque and calls levelCompleted. An empty deque replays nothing.
                    val card = cards.peek()
                    onTileTapped(card.first, card.second, 0)
                }
            }
            // Variants 1, 2 and 3 replay in exactly the same way as variant 0.
            1 -> {
                super.onResume()
                ClickThrottle.lastClickTime = 0L
                if (cards.size >= 2) {
                    val card1 = cards.peek()
                    onTileTapped(card1.first, card1.second, 0)
                    ClickThrottle.lastClickTime = 0L
                    val card2 = cards.peek()
                    onTileTapped(card2.first, card2.second, 0)
                } else if (cards.size == 1) {
                    val card = cards.peek()
                    onTileTapped(card.first, card.second, 0)
                }
            }
            2 -> {
                super.onResume()
                ClickThrottle.lastClickTime = 0L
                if (cards.size >= 2) {
                    val card1 = cards.peek()
                    onTileTapped(card1.first, card1.second, 0)
                    ClickThrottle.lastClickTime = 0L
                    val card2 = cards.peek()
                    onTileTapped(card2.first, card2.second, 0)
                } else if (cards.size == 1) {
                    val card = cards.peek()
                    onTileTapped(card.first, card.second, 0)
                }
            }
            else -> {
                super.onResume()
                ClickThrottle.lastClickTime = 0L
                if (cards.size >= 2) {
                    val card1 = cards.peek()
                    onTileTapped(card1.first, card1.second, 0)
                    ClickThrottle.lastClickTime = 0L
                    val card2 = cards.peek()
                    onTileTapped(card2.first, card2.second, 0)
                } else if (cards.size == 1) {
                    val card = cards.peek()
                    onTileTapped(card.first, card.second, 0)
                }
            }
        }
    }

    /**
     * Handles one tap by comparing selectedColor with the first value of the head card. y is used
     * only by shakeCards.
     */
    override fun onTileTapped(
        selectedColor: Int,
        x: Int,
        y: Int
    ) {
        when (variant) {
            0 -> {
                // The two ifs are nested without braces, so the throttle is asked only when
                // canAcceptInput is true. A tap that fails either test changes nothing.
                if (canAcceptInput())
                if (ClickThrottle.isClickAllowed()) {
                    // observeCoins and observeProfile run on every accepted tap, match or miss,
                    // before the head card is taken.
                    nextTurn()
                    resetTurn()
                    // poll removes the head, and on a miss addFirst puts it back, so the deque
                    // keeps its order and length. For example, with head 5 and tapped color 3 the
                    // tap is a miss: 5 returns to the head and subtractLife runs.
                    val cardOnTop = cards.poll()
                    if (cardOnTop.first == null || cardOnTop.first != selectedColor) {
                        // Put the card back on top so it can be retried
                        cards.addFirst(cardOnTop)
                        (requireView() as BarLevelHost as BaseGridLayoutLevelFragment).shakeMatchingCards(cardOnTop.first, 0, 0)
                        (requireView() as BarLevelHost as BaseGridLayoutLevelFragment).shakeCards(0, 0, y)
                        // The deque has already been restored when subtractLife runs.
                        showMismatch()
                    } else if (cards.size == 0) {
                        (requireView() as BarLevelHost as ColorMatchLevelFragment2).zoomOutMatchingCards(selectedColor)
                        // levelCompleted is called after the zoom, and only when the matched card
                        // was the last one in the deque. An earlier match only zooms.
                        onMatchComplete()
                    } else
                        (requireView() as BarLevelHost as ColorMatchLevelFragment2).zoomOutMatchingCards(selectedColor)
                }
            }
            // Variant 1 follows the same steps, shaking through CardsView and using its
            // zoomOutColor on a match.
            1 -> {
                if (canAcceptInput())
                if (ClickThrottle.isClickAllowed()) {
                    nextTurn()
                    resetTurn()
                    val cardOnTop = cards.poll()
                    if (cardOnTop.first == null || cardOnTop.first != selectedColor) {
                        // Put the card back on top so it can be retried
                        cards.addFirst(cardOnTop)
                        (requireView() as CardsView as BaseGridLayoutLevelFragment).shakeMatchingCards(cardOnTop.first, 0, 0)
                        (requireView() as CardsView as BaseGridLayoutLevelFragment).shakeCards(0, 0, y)
                        showMismatch()
                    } else if (cards.size == 0) {
                        (requireView() as CardsView).zoomOutColor(selectedColor)
                        onMatchComplete()
                    } else
                    (requireView() as CardsView).zoomOutColor(selectedColor)
                }
            }
            // Same as variant 0, apart from the view type.
            2 -> {
                if (canAcceptInput())
                if (ClickThrottle.isClickAllowed()) {
                    nextTurn()
                    resetTurn()
                    val cardOnTop = cards.poll()
                    if (cardOnTop.first == null || cardOnTop.first != selectedColor) {
                        cards.addFirst(cardOnTop)
                        (requireView() as ColorMatchAltLevelView as BaseGridLayoutLevelFragment).shakeMatchingCards(cardOnTop.first, 0, 0)
                        (requireView() as ColorMatchAltLevelView as BaseGridLayoutLevelFragment).shakeCards(0, 0, y)
                        showMismatch()
                    } else if (cards.size == 0) {
                        (requireView() as ColorMatchAltLevelView as ColorMatchAltLevelFragment).zoomOutMatchingCards(selectedColor)
                        onMatchComplete()
                    } else
                        (requireView() as ColorMatchAltLevelView as ColorMatchAltLevelFragment).zoomOutMatchingCards(selectedColor)
                }
            }
            else -> {
                // For variant 3 and any other value, a match highlights the color's cards through
                // ColorFlashFragment instead of zooming.
                if (canAcceptInput())
                if (ClickThrottle.isClickAllowed()) {
                    nextTurn()
                    resetTurn()
                    val cardOnTop = cards.poll()
                    if (cardOnTop.first == null || cardOnTop.first != selectedColor) {
                        // Put the card back on top so it can be retried
                        cards.addFirst(cardOnTop)
                        (requireView() as RangeLevelView as BaseGridLayoutLevelFragment).shakeMatchingCards(cardOnTop.first, 0, 0)
                        (requireView() as RangeLevelView as BaseGridLayoutLevelFragment).shakeCards(0, 0, y)
                        showMismatch()
                    } else if (cards.size == 0) {
                        (requireView() as RangeLevelView as ColorFlashFragment).highlightColorCards(selectedColor)
                        onMatchComplete()
                    } else
                    (requireView() as RangeLevelView as ColorFlashFragment).highlightColorCards(selectedColor)
                }
            }
        }
    }

    /**
     * Redeals the board with only the cards still to tap. matched is really cards.size, the count
     * left in the deque, so unmatched is the number of cards already tapped off. When that number
     * is 0, the base's own reshuffle runs instead.
     */
    override fun reshuffleRemaining() {
        when (variant) {
            0 -> {
                val total = cells!!.size
                val matched = cards.size
                val unmatched = total - matched
                if (unmatched == 0)
                    super.reshuffleRemaining()
                else {
                    // Feedback and the view's child animations are cleared before cells is
                    // replaced and animated again.
                    prepareBoard()
                    (requireView() as BarLevelHost as BaseGridLayoutLevelFragment).clearChildAnimations()
                    // cells is refilled in place through the extension functions at the end of the
                    // file.
                    cells!!.clear()
                    cells!!.addAll(cards)
                    // One (0, 0) filler for each tapped card keeps cells at its old size. For
                    // example, 8 cells with 3 tapped leaves 5 in the deque, and 5 cards plus 3
                    // fillers make 8 again.
                    for (i in 0 until unmatched)
                        cells!!.add(IntPair(0, 0))
                    // Shuffling only cells leaves the deque, and with it the tap order, as it was.
                    Collections.shuffle(cells!!)

                    (requireView() as BarLevelHost as CardGridLevelFragment).animateChoices(gridRows, gridColumns, cells!!)

                    // Zeroed after the redeal, in the same way as before each replayed tap in
                    // onResume.
                    ClickThrottle.lastClickTime = 0L
                }
            }
            // Variants 1, 2 and 3 redeal in exactly the same way as variant 0, each casting to its
            // own view.
            1 -> {
                val total = cells!!.size
                val matched = cards.size
                val unmatched = total - matched
                if (unmatched == 0)
                super.reshuffleRemaining()
                else {
                    prepareBoard()
                    (requireView() as CardsView as BaseGridLayoutLevelFragment).clearChildAnimations()
                    cells!!.clear()
                    cells!!.addAll(cards)
                    for (i in 0 until unmatched)
                        cells!!.add(IntPair(0, 0))
                    Collections.shuffle(cells!!)

                    (requireView() as CardsView as CardGridLevelFragment).animateChoices(gridRows, gridColumns, cells!!)

                    ClickThrottle.lastClickTime = 0L
                }
            }
            2 -> {
                val total = cells!!.size
                val matched = cards.size
                val unmatched = total - matched
                if (unmatched == 0)
                    super.reshuffleRemaining()
                else {
                    prepareBoard()
                    (requireView() as ColorMatchAltLevelView as BaseGridLayoutLevelFragment).clearChildAnimations()
                    cells!!.clear()
                    cells!!.addAll(cards)
                    for (i in 0 until unmatched)
                        cells!!.add(IntPair(0, 0))
                    Collections.shuffle(cells!!)

                    (requireView() as ColorMatchAltLevelView as CardGridLevelFragment).animateChoices(gridRows, gridColumns, cells!!)

                    ClickThrottle.lastClickTime = 0L
                }
            }
            else -> {
                val total = cells!!.size
                val matched = cards.size
                val unmatched = total - matched
                if (unmatched == 0)
                    super.reshuffleRemaining()
                else {
                    prepareBoard()
                    (requireView() as RangeLevelView as BaseGridLayoutLevelFragment).clearChildAnimations()
                    cells!!.clear()
                    cells!!.addAll(cards)
                    for (i in 0 until unmatched)
                        cells!!.add(IntPair(0, 0))
                    Collections.shuffle(cells!!)

                    (requireView() as RangeLevelView as CardGridLevelFragment).animateChoices(gridRows, gridColumns, cells!!)

                    ClickThrottle.lastClickTime = 0L
                }
            }
        }
    }
}

// The round's cells are an ArrayList the generators hand out: the level refills it in place.
private fun <T> List<T>.clear() {
    (this as MutableList<T>).clear()
}

/**
 * On Kotlin/JVM, List and MutableList both map to java.util.List, so the cast itself always
 * succeeds. A list that does not support changes throws UnsupportedOperationException from add
 * instead.
 */
private fun <T> List<T>.add(element: T) {
    (this as MutableList<T>).add(element)
}

/**
 * addAll copies in the iteration order of elements. For an ArrayDeque that runs from head to tail,
 * so cells starts out in tap order before it is shuffled.
 */
private fun <T> List<T>.addAll(elements: Collection<T>) {
    (this as MutableList<T>).addAll(elements)
}
