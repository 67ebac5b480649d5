/*
 * Runs a grid level where numbers must be tapped in a fixed order while the cards sit shuffled on
 * screen. Each level change copies levelItems into pairQueue, whose head is the next expected
 * number, and only then shuffles levelItems for display. onTileTapped checks each tap against that
 * head and finishes the level when the queue empties. useHint feeds queued pairs back into
 * onTileTapped, showGrid reports the queue's first and last numbers, and onSaveMeConsumed rebuilds
 * the grid from what is still queued. thisPicks keeps the last correct number for the hint toasts.
 */
package app.game.level

import android.widget.TextView
import androidx.cardview.widget.CardView
import java.util.ArrayDeque

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.levels.GridLevelPresenter
import app.game.levels.GridLevelView
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.dexterity.GameSettingsRepository
import app.dexterity.NumberGridFragment
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ToastUtils

class PairQueueLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    settingsRepository: GameSettingsRepository
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    settingsRepository
) {

    /**
     * Turns on pains in the base presenter with a value of 2.
     */
    // Set by the level (the built twin's canUndoFirstRound: a save-me also on the first round); the base has no such step.
    var supportsPains = false

    /**
     * Runs after the field initializer above, so supportsPains ends up true for every instance.
     */
    init {
        supportsPains = true
        mode = 2
    }

    fun getColumns(): Int {
        return 6
    }

    fun getRows(): Int {
        return 2
    }

    override fun getLevelCount(): Int {
        return 2
    }

    /**
     * The queue is filled before levelItems is shuffled, so it keeps the list order while only the
     * displayed order changes. For right-to-left languages, addFirst reverses it. Example: items
     * 1, 2, 3 queue as 1, 2, 3, or as 3, 2, 1 for RTL.
     */
    override fun onLevelChanged() {
        super.onLevelChanged()
        pairQueue.clear()
        if (isRightToLeftLang()) {
            levelItems.forEach {
                pairQueue.addFirst(it)
            }
        } else {
            levelItems.forEach {
                pairQueue.addLast(it)
            }
        }
        levelItems.shuffle()
        thisPicks = 0
    }

    var thisPicks = 0
    /**
     * Only the first value of the head pair is compared with a tapped position.
     */
    val pairQueue = ArrayDeque<IntPair<Int, Int>>()
    /**
     * Taps are ignored unless both canInteract and the click throttle allow them. The value
     * argument is not read.
     */
    override fun onTileTapped(position: Int, value: Int, type: Int) {
        if (canInteract()) {
            if (ClickThrottle.isClickAllowed()) {
                observeCoins()
                observeProfile()
                // The head is removed first. A wrong tap puts it back at the front, so the
                // expected number does not change.
                val p = pairQueue.poll()
                if (p.first != position) {
                    pairQueue.addFirst(p)
                    (view() as BaseGridLayoutLevelFragment).shakeMatchingCards(p.first, 0, 0)
                    (view() as BaseGridLayoutLevelFragment).shakeCards(0, 0, type)
                    onWrongAnswer()
                } else {
                    thisPicks = p.first

                    if (pairQueue.size == 0)
                        finishLevel()
                    else {
                        val fragment = view() as NumberGridFragment
                        // Zooms out the card whose label matches the tapped number
                        for (index in 0 until fragment.getGridLayout().childCount) {
                            val card = fragment.getGridLayout().getChildAt(index) as CardView
                            val label = card.getChildAt(0) as TextView
                            // Cards are matched by label text, so position 7 zooms out the card
                            // reading "7". Every matching card is animated.
                            if (label.text == position.toString()) {
                                fragment.animateZoomOut(fragment.getGridLayout().getChildAt(index))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showGrid() {
        super.showGrid()
        val ascending = !isRightToLeftLang()
        // Example: a left-to-right queue of 1 to 12 fills the status text with 1 and 12. One of
        // two format strings is picked by direction.
        val firstValue = pairQueue.peekFirst().first
        val lastValue = pairQueue.peekLast().first
        val fragment = view() as NumberGridFragment
        if (ascending) {
            fragment.setStatusText(
                StringResources.getFormattedString(2131820855, firstValue.toString(), lastValue.toString()))
        } else {
            fragment.setStatusText(
                StringResources.getFormattedString(2131820856, firstValue.toString(), lastValue.toString()))
        }
    }

    /**
     * lastClickTime is zeroed before each synthetic tap, because onTileTapped does nothing unless
     * ClickThrottle.isClickAllowed() passes.
     */
    override fun useHint() {
        isInitialized = true
        super.useHint()

        ClickThrottle.lastClickTime = 0

        // Taps the first queued numbers automatically
        if (pairQueue.size >= 2) {
            // peek leaves the pair queued because onTileTapped removes it itself as a correct tap.
            // If that tap is ignored, the next peek returns the same pair.
            val tappedPiece = pairQueue.peek()
            onTileTapped(tappedPiece.first, tappedPiece.second, 0)
            ClickThrottle.lastClickTime = 0
            val secondTappedPiece = pairQueue.peek()
            onTileTapped(secondTappedPiece.first, secondTappedPiece.second, 0)
            ToastUtils.showToast(StringResources.getStringWithArg(2131820979, secondTappedPiece.first.toString()))
        } else if (pairQueue.size == 1) {
            val tappedPiece = pairQueue.peek()
            onTileTapped(tappedPiece.first, tappedPiece.second, 0)
        }
    }

    override fun onSaveMeConsumed() {
        // Counts the pairs already answered. Example: 12 items with 5 still queued gives 7, so the
        // grid is rebuilt from the 5 remaining pairs plus 7 blank (0, 0) pairs and keeps its size.
        val newAdditions = levelItems.size - pairQueue.size
        // When nothing has been answered yet, the base save-me handling runs instead.
        if (newAdditions == 0) {
            super.onSaveMeConsumed()
            return
        }
        onContinue()
        (view() as BaseGridLayoutLevelFragment).clearChildAnimations()
        // Refills the grid with the remaining numbers and blank tiles
        levelItems.clear()
        // pairQueue itself is left as is, so play resumes at the same expected number.
        levelItems.addAll(pairQueue)
        for (ix in 0 until newAdditions) {
            levelItems.add(IntPair(0, 0))
        }
        levelItems.shuffle()
        (view() as GridLevelView).animateChoices(gridColumnCount, gridRowCount, levelItems)
        ClickThrottle.lastClickTime = 0
        if (thisPicks != 0)
            ToastUtils.showToast(StringResources.getStringWithArg(2131820979, thisPicks.toString()))
    }
 }

// The grid screen's card grid, under the getter name this level calls (a Kotlin property of the screen).
private fun BaseGridLayoutLevelFragment.getGridLayout() = gridLayout

// The right-to-left check of the level's language, under the name this level calls.
private fun isRightToLeftLang() = net.selvovex.smarter.utils.RProperties.isRTL()
