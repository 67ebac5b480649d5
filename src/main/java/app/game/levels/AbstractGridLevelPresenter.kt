package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelUsecaseFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator as NumberProvider
import app.game.base2.LevelView
import net.selvovex.entities.levels.RPairDouble as IntPair
import java.util.ArrayDeque
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment

/**
 * Base for grid levels. Items and grid size come from generator per levelNumber, and columns and
 * rows stay 4 by 4 until loadLevel runs.
 */
abstract class AbstractGridLevelPresenter(
    levelsUsecaseFactory: LevelUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val generator: NumberProvider
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    var columns: Int = 4
    var rows: Int = 4
    lateinit var levelItems: MutableList<String>
    val answerQueue: ArrayDeque<IntPair<String, Int>> = ArrayDeque()
    var locked: Boolean = false

    override fun prepareInBackground() {
        super.prepareInBackground()
        levelItems = generator.generate(levelNumber).toMutableList()
        val pair = generator.getColumnsAndRows(levelNumber)
        // Both casts throw ClassCastException if the generator returns a non-Int size.
        columns = pair.first as Int
        rows = pair.second as Int
        // Answers left over from the previous level are dropped, so showAnswer highlights a cell
        // of this grid.
        answerQueue.clear()
        loadLevel()
        onLevelChanged()
    }

    /** The round's items, size and answers are set: the levels read and shuffle them here. */
    open fun loadLevel() {
    }

    open fun onLevelChanged() {
    }

    /** The round generated in prepareInBackground is shown once it is ready. */
    override fun onLevelPrepared() {
        showLevel()
        showGrid()
        startLevel()
    }

    /** After showLevel laid the grid out: the levels set their ask text here. */
    open fun showGrid() {
    }

    open fun startLevel() {
    }

    /** The round has slid in: the levels empty or hide the cards that do not count here. */
    override fun onLevelShown() {
        super.onLevelShown()
        onChoicesShown()
        hideNonWinningTags()
        onShown()
    }

    open fun onChoicesShown() {
    }

    open fun hideNonWinningTags() {
    }

    open fun onShown() {
    }

    // Rounds in the level, under the names the levels override (one of them each).
    override fun roundsCount(): Int = getLevelCount()

    open fun getLevelCount(): Int = getMaxItems()

    open fun getMaxItems(): Int = getRoundDuration()

    open fun getRoundDuration(): Int = getStepCount()

    // Sections and card types of a level: the levels state them, the base does not read them.
    open fun getSectionCount(): Int = getLevelType()

    open fun getLevelType(): Int = getGridSpan()

    open fun getGridSpan(): Int = 1

    open fun getTypeCount(): Int = getColumnCount()

    open fun getColumnCount(): Int = 1

    /** Set by the levels whose cards show text. */
    var isTextLevel: Boolean = false

    /** The round's texts, as the hide levels name levelItems. */
    val textList: MutableList<String>
        get() = levelItems

    /** Rounds read first (the base's mode), as the level screens name it. */
    var roundCount: Int
        get() = mode
        set(value) {
            mode = value
        }

    // The level screens' names for the base's steps: a tap is taken while the level is active,
    // and marks the profile's coins and media use as GridLevelPresenter does.
    fun isInputEnabled(): Boolean = isActive()

    fun isLevelRunning(): Boolean = isActive()

    fun onInputStart() = observeCoins()

    fun onInput() = observeProfile()

    fun hideHint() = observeProfile()

    fun levelView(): LevelView = frgView

    /** Every text to tap was found. */
    fun onLevelCompleted() = onCorrectAnswer()


    open fun showLevel() {
        frgView.resetPage()
        (view as GridLevelView2).updateGrid(columns, rows, levelItems!!)
    }

    open fun getStepCount(): Int {
        return 5
    }

    override fun useHint() {
        super.useHint()
        if (locked) return
        // The queue must hold an entry here, because peekFirst returns null on an empty deque.
        // highlightCell takes the pair in second, first order.
        val pair = answerQueue.peekFirst()
        (requireView() as BaseTextGridLayoutLevelFragment<*>).pulseByText(pair.second, pair.first)
    }
}
