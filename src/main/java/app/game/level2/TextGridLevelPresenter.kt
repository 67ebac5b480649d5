package app.game.level2

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.levels.AbstractGridLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator as NumberProvider
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.quiz.TextGridFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment
import java.util.Collections

class TextGridLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val textProvider: NumberProvider
) : AbstractGridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    textProvider
) {

    var itemCount = 0
    var currentIndex = 0

    val displayTexts = ArrayList<String>()

    /** Progress steps an answer moves (the screens set it). */
    var stepSize = 0

    // The text-grid screen's names for the base's steps: a tap is taken while the level is
    // active, marks the profile's coins and media use, a found set ends the level, a wrong tap
    // counts as a miss.
    fun canHandleTap(): Boolean = isInputEnabled()

    fun beginTap() = onInputStart()

    fun endTap() = onInput()

    fun finishLevel() = onLevelCompleted()

    fun nextStep() = onWrongAnswer()

    init {
        locked = true
        mode = 1
    }

    /**
     * Loads text items for the current level.
     */
    override fun loadLevel() {
        super.loadLevel()

        itemCount = textProvider.getCorrectCountToWinRound(level)

        displayTexts.clear()

        // Copies the first itemCount entries before the shuffle below, so the level's texts stay
        // fixed while the grid order changes. levelItems must hold at least itemCount entries.
        for (i in 0 until itemCount) {
            displayTexts.add(levelItems!![i])
        }

        currentIndex = 0

        Collections.shuffle(levelItems!!)
    }

    override fun getRoundDuration(): Int = 10

    override fun getGridSpan(): Int = 1

    override fun getColumnCount(): Int {
        return if ((view as BaseLevelFragment<*>).isDaily) 2 else 3
    }

    /**
     * Shows the message for the current level.
     */
    override fun startLevel() {
        super.startLevel()

        (view as BaseLevelFragment<*>).animateAskTitle(
            textProvider.getAskText(level)
        )
    }

    /**
     * Hides randomly chosen cards whose text is not among the level's texts.
     */
    override fun onShown() {
        super.onShown()

        val fragment: BaseTextGridLayoutLevelFragment<*> = view as TextGridFragment
        val grid = fragment.gridLayout

        val totalItems = grid.childCount
        // Hiding stops only once hiddenCount exceeds this limit, so up to half plus one cards are
        // hidden: 12 children allow 7.
        val visibleLimit = totalItems / 2

        var hiddenCount = 0

        // The random order decides which non-matching cards get hidden.
        val indices = (0 until totalItems).shuffled()

        for (i in indices) {
            if (hiddenCount > visibleLimit) break

            // Every grid child must be a CardView whose first child is a TextView, or the cast
            // throws.
            val cardView = grid.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView

            // Cards showing a level text are never hidden. INVISIBLE keeps each hidden card's
            // slot, so the grid does not reflow.
            if (!displayTexts.contains(textView.text)) {
                grid.getChildAt(i).visibility = View.INVISIBLE
                hiddenCount++
            }
        }
    }

    // The names levels3 TextGridLevelFragment2 (124 twin) reads and calls on a tap: the level's
    // first text, the texts found and the texts to find.
    val answer: String
        get() = displayTexts[0]

    var correctCount: Int
        get() = currentIndex
        set(value) {
            currentIndex = value
        }

    val requiredCount: Int
        get() = itemCount

    fun onUserInteraction() = onInputStart()

    fun cancelHint() = onInput()
}
