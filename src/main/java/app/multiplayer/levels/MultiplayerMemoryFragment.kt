package app.multiplayer.levels

import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels.multiplayer.BaseMemoryLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.quiz.OddStepSequence
import app.ui.grid.ValueUtils
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import java.util.ArrayDeque
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerMemoryFragment(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    oddStepSequence: OddStepSequence,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    oddStepSequence,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    /**
     * Pairs still to match, in level order; the head is the card the player must pick next, and an
     * empty queue means the level is complete.
     */
    val pairs = ArrayDeque<IntPair<Int, Int>>()
    var mistakes = 0

    // Set by the level (the built twin's canUndoFirstRound, as CardMatchPresenter's isTimed); the base has no such step.
    var isMultiplayer = false

    /** Even rounds are tapped in reverse order, as the built 509 (MultiplayerMathLevel9PresenterImpl) plays them. */
    val reversed: Boolean
        get() = isEvenRound()

    // The screen (MultiplayerMathLevel9's grid) under the name the level reads it.
    val gridFragment get() = requireView() as MultiplayerBaseGridLayoutLevelFragment<*>

    init {
        isMultiplayer = true
    }

    override fun prepareInBackground() {
        super.prepareInBackground()

        pairs.clear()
        // With reversed, each pair is pushed to the front, so the queue runs from the last pair of
        // levelSequence to the first.
        if (reversed) {
            for (pair in levelSequence) {
                pairs.addFirst(pair)
            }
        } else {
            for (pair in levelSequence) {
                pairs.addLast(pair)
            }
        }
        mistakes = 0
        // The shuffle comes after the queue is filled, so card positions are random while the
        // expected order stays the level order.
        levelSequence.shuffle()
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        // Names the first and last card to pick, so levelSequence must not be empty or peekFirst
        // returns null.
        gridFragment.animateAskTitle(
            if (reversed) StringResources.getString(R.string.nr_level_remember_place_desc_reversed, pairs.peekFirst().first.toString(), pairs.peekLast().first.toString())
            else StringResources.getString(R.string.nr_level_remember_place_desc, pairs.peekFirst().first.toString(), pairs.peekLast().first.toString())
        )
    }

    // The base holds the grid's rows and columns as gridRows/gridColumns (from the generator: 3 x 6); these JVM names keep the two apart.
    @JvmName("gridRowCount")
    fun getGridRows() = 3
    @JvmName("gridColumnCount")
    fun getGridColumns() = 6
    fun getGridSize() = 2

    override fun useHint() {
        introShown = true
        super.useHint()
        // Resetting the throttle lets the automatic checkStep calls below pass the 30 ms interval
        // check.
        ClickThrottle.lastClickTime = 0L

        // automatically play up to two pairs from the head of the queue
        if (pairs.size >= 2) {
            // A matching checkStep polls the head, so this second peek sees the next pair.
            pairs.peek().let { pair ->
                checkStep(pair.first, pair.second, 0)
                ClickThrottle.lastClickTime = 0L
            }
            pairs.peek().let { pair ->
                checkStep(pair.first, pair.second, 0)
                ToastUtils.showToast(ValueUtils.formatInt(pair.first, R.string.level_remember_keep_in_mind, "getString(...)"))
            }
        } else if (pairs.size == 1) {
            pairs.peek().let { pair ->
                checkStep(pair.first, pair.second, 0)
            }
        }
    }

    override fun onSaveMeConsumed() {
        // Missing counts pairs already matched, e.g. 18 cards with 5 pairs left gives 13 blank
        // placeholders, so the grid keeps its size.
        val remaining = pairs.size
        val target = levelSequence.size
        val missing = target - remaining
        // Nothing matched yet, so the full board can be rebuilt.
        if (missing == 0) {
            super.onSaveMeConsumed()
            return
        }

        resetRound()
        gridFragment.clearChildAnimations()
        levelSequence.clear()
        levelSequence.addAll(pairs)
        // fill the places of already matched pairs with empty cards
        repeat(missing) {
            levelSequence.add(IntPair(0, 0))
        }
        levelSequence.shuffle()
        gridFragment.animateGridChange(gridRows, gridColumns, levelSequence)
        ClickThrottle.lastClickTime = 0L
        if (mistakes != 0) {
            ToastUtils.showToast(ValueUtils.formatInt(mistakes, R.string.level_remember_keep_in_mind, "getString(...)"))
        }
    }

    override fun checkStep(value: Int, id: Int, index: Int) {
        // Ignored input leaves the queue and mistakes unchanged.
        if (!isPlayable())
            return
        if (!ClickThrottle.isClicked(minInterval = 30))
            return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // check the first item of the queue
        val pair = pairs.poll()
        val hasNoPair = pair.first != value
        if (hasNoPair) {
            // wrong card: put the pair back at the front of the queue
            pairs.addFirst(pair)
            gridFragment.pulseByIndex(pair.first, 0, 0)
            gridFragment.shakeByIndex(0, 0, index)
            startObserving()
        }else {
            mistakes = pair.first
            if (pairs.size == 0) {
                onCorrectAnswer()
            } else {
                for (i in 0 until gridFragment.gridLayout.childCount) {
                    val cardView =
                        gridFragment.gridLayout.getChildAt(i) as CardView // Get the CardView itself
                    val textView = cardView.getChildAt(0) as TextView // The TextView is the first child of the CardView

                    // Cards are found by displayed text, so every card showing this value is
                    // zoomed out.
                    if (textView.text == value.toString()) {
                        // If it's the one you want to animate, apply the animation to the CardView
                        val cardToHide = gridFragment.gridLayout.getChildAt(i)
                        gridFragment.animateZoomOut(cardToHide)
                    }
                }
            }
        }
    }
}
