/*
 * Runs a grid level in which the player must tap the target position a required number of times.
 * On each level change, the first cell's pair supplies the required hits (its first value) and the
 * target (its second); the hit count goes back to zero and the items are shuffled. Each tap at the
 * target position counts as a hit, and the level finishes once the hits reach the requirement. Any
 * other tap shakes the target cards and the chosen card, then costs a life. A miss with no hits
 * gets the base reset. Otherwise it zeroes as many target cells as there are unmatched hits,
 * reshuffles, animates the grid again, and clears the click throttle.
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
import app.dexterity.ShuffleTargetLevelFragment
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class ShuffleTargetPresenter(
    levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory, schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource) : GridLevelPresenter(
    levelsUseCaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
    leaderboardFactory, schedulerProvider,
    interstitialAdRepository, analyticsRepository, levelDataSource
) {

    /**
     * The number of hits needed to finish, read from the first cell on each level change.
     */
    private var requiredHits = 0
    /**
     * Only ever rises during a level; it goes back to zero only on a level change.
     */
    private var hitCount = 0
    /**
     * The position that counts as a hit, and also the cell value that hints reveal.
     */
    var targetValue = 0

    /** Set by the screen: only the target tiles are taken away. */
    var isStrictMode = false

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
        requiredHits = cells!![0].first
        targetValue = cells!![0].second
        hitCount = 0
        levelItems.shuffle()
    }

    fun getLowerBound(): Int = 0

    fun getUpperBound(): Int = 0

    fun getScreenType(): Int {
        return 3
    }

    override fun onTileTapped(value: Int, position: Int, chosenCard: Int) {
        // Taps that arrive while interaction is blocked are dropped before any feedback is
        // cleared.
        if(!canInteract()) return
        clearFeedback()
        clearSelections()
        // The tap's position, not its value, is compared with the target. Example: with a target
        // of 2 and 4 required hits, four taps at position 2 finish the level.
        if(position == targetValue) {
            hitCount++
            if(hitCount >= requiredHits) finishLevel()
        }else {
            (view as BaseGridLayoutLevelFragment<*>).shakeMatchingCards(0, targetValue, 0)
            (view as BaseGridLayoutLevelFragment<*>).shakeCards(0, 0, chosenCard)
            // A life is lost only on a miss; a hit never costs one.
            subtractLife()
        }
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        (view as ShuffleTargetLevelFragment).animateAskText()
    }

    override fun useHint() {
        // The hint reveals the cards that hold the target value.
        super.useHint()
        (view as BaseGridLayoutLevelFragment<*>).revealCards(0, targetValue, 0, true)
    }

    override fun resetLevel() {
        // With no hits the whole level is reset by the base class.
        if(hitCount == 0) super.resetLevel()
        else {
            stopTimer()
            (view as BaseGridLayoutLevelFragment<*>).clearChildAnimations()
            // Cells that already hold 0 count toward the hits. Example: 2 hits with no zero cell
            // zero two target cells, while 2 hits with two zero cells zero none.
            var correctItems = hitCount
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
