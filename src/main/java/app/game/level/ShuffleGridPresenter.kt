/*
 * Runs a grid level in which taps build up a streak toward a threshold. On each level change, the
 * first cell's pair supplies the threshold (its first value) and the target value (its second);
 * the streak goes back to zero and the items are shuffled. Each tap maps the current mode to an
 * expected index; it lowers the streak when the tapped value matches that index, or raises it when
 * the tapped position matches, and the level finishes once the streak reaches the threshold. A
 * miss with no streak gets the base reset. Otherwise only some target cells are zeroed, the grid
 * is reshuffled and animated again, and the click throttle is cleared.
 */
package app.game.level

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.game.levels.LevelDataSource
import app.game.levels.GridLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.dexterity.SquareFlipLevelFragment
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class ShuffleGridPresenter(
    levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory, schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource
) : GridLevelPresenter(
    levelsUseCaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
    leaderboardFactory, schedulerProvider,
    interstitialAdRepository, analyticsRepository, levelDataSource
) {

    /**
     * The streak threshold, read from the first cell on each level change.
     */
    private var firstValue = 0
    /**
     * Can drop below zero, because a tap on a matching value lowers it even when it is already
     * zero.
     */
    private var correctStreak = 0
    /**
     * The cell value that hints reveal and that resetLevel zeroes.
     */
    private var targetValue = 0

    // Set by the screen: the board's start state, its flip animation, and the levels it plays
    // (its provider builds five boards).
    var default = false
    var animate = false
    /**
     * The getter is renamed on the JVM because the default getter name would clash with the
     * getLevelCount override below.
     */
    @get:JvmName("levelCountValue")
    var levelCount = 5

    /**
     * Returns the settable count, which is 5 unless the screen changes it.
     */
    override fun getLevelCount(): Int = levelCount

    // The grid's size for the rebuild after a miss (the base keeps its own private).
    private val source = levelDataSource
    /**
     * Read from the data source on every access, so the value follows the current level.
     */
    private val columns: Int
        get() = source.getColumnsAndRows(level).first
    private val rows: Int
        get() = source.getColumnsAndRows(level).second

    override fun onLevelChanged() {
        super.onLevelChanged()
        // Throws if cells is null, or if it is empty when indexed.
        firstValue = cells!![0].first
        targetValue = cells!![0].second
        correctStreak = 0
        levelItems.shuffle()
    }

    fun getLowerBound(): Int = 0

    fun getUpperBound(): Int = 0

    fun getScreenType(): Int {
        return 4
    }

    override fun onTileTapped(value: Int, position: Int, chosenCard: Int) {
        // Taps that arrive while interaction is blocked are dropped before any feedback is
        // cleared.
        if(!canInteract()) return
        clearFeedback()
        clearSelections()
        // Index of the expected answer for the current mode
        val correctIndex =
            when (mode) {
                1 -> 0
                2 -> 1
                3 -> 2
                else -> 3
            }
        // Example: in mode 1 with a threshold of 3, a tap with value 0 lowers the streak, and a
        // tap at position 0 with any other value raises it; the third net raise finishes the
        // level.
        if(value == correctIndex) correctStreak--
        else if(position == correctIndex && ++correctStreak >= firstValue) finishLevel()
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        (view as SquareFlipLevelFragment).animateAskText(mode)
    }

    override fun useHint() {
        // The hint reveals the cards that hold the target value.
        super.useHint()
        (view as BaseGridLayoutLevelFragment<*>).revealCards(0, targetValue, 0, true)
    }

    override fun resetLevel() {
        // With no streak the whole level is reset by the base class. A negative streak takes the
        // else branch, where correctItems starts below zero and no cell is changed.
        if(correctStreak == 0) super.resetLevel()
        else {
            stopTimer()
            (view as BaseGridLayoutLevelFragment<*>).clearChildAnimations()
            // Cells that already hold 0 count toward the streak. Example: a streak of 3 with one
            // zero cell leaves 2 target cells to be zeroed.
            var correctItems = correctStreak
            for (cell in cells!!) {
                if (cell.second == 0) {
                    correctItems--
                }
            }
            // Reset target cells to 0 until as many cells hold 0 as the current count
            for (cell in cells!!) {
                if (cell.second == targetValue) {
                    if (correctItems > 0) {
                        cell.second = 0
                        correctItems--
                    }
                }
            }
            // The items are reshuffled before the grid is animated back in with the current size.
            levelItems.shuffle()
            (view as BaseGridLayoutLevelFragment<*>).animateChoices(rows, columns, cells!!)
            // Clears the shared last-click time, so the first tap on the rebuilt grid is not
            // measured against the tap before it.
            ClickThrottle.lastClickTime = 0
        }

    }
}
