/*
 * Runs a text-grid multiplayer round on MultiplayerTextGridLevel, whose levels list holds the card
 * texts with the answer at index 0. prepareInBackground reads the win count from the provider and
 * takes the answer before shuffling levels. onLevelPrepared draws the shuffled texts into the
 * fragment's grid and animates the ask title. useHint blanks about half the cards but never the
 * one showing the answer. answerText links these steps, so prepareInBackground must run before any
 * hint.
 */
package app.levels.presenters

import android.widget.TextView

import androidx.cardview.widget.CardView

import app.game.base2.LevelView
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator as NumberProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.MultiplayerTextGridLevel
import app.levels.multiplayer.TextGridView
import app.levels3.DigitStringProvider
import app.multiplayer.MultiplayerTextGridFragment
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.Collections

class MultiplayerTextLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    textSource: DigitStringProvider,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerTextGridLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
    analyticsRepository, textSource, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    var wordCount = 0
    var selectedIndex = 0
    /**
     * The same object as textSource, read through the generator type to get the round's win count
     * and ask text.
     */
    val numberProvider: NumberProvider = textSource
    var answerText = ""

    init {
        // Set at construction: the first round may be undone (the original canUndoFirstRound).
        hasReward = true
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        wordCount = numberProvider.getCorrectCountToWinRound(level)
        // The cast assumes the first levels entry is a String, and it must be read before the
        // shuffle reorders the list.
        answerText = levels!![0] as String
        selectedIndex = 0
        Collections.shuffle(levels!!)
    }

    fun getSlotCount(): Int = 10
    fun getMinColumns(): Int = 1

    /**
     * toMutableList hands the grid its own copy, so later changes to levels do not alter the list
     * passed to setGrid.
     */
    override fun onLevelPrepared() {
        (requireView() as TextGridView).clearCardAnimations()
        (requireView() as TextGridView).setGrid(rows, columns, levels!!.toMutableList())
        (requireView() as BaseLevelFragment<*>).animateAskTitle(numberProvider.getAskText(level))
    }

    override fun useHint() {
        super.useHint()
        (requireView() as MultiplayerTextGridFragment).run {
            val valueToExclude = answerText

            // Amount of cards to hide text
            val targetCount = gridLayout.childCount / 2

            // targetCount is half the child count rounded down, so with 9 cards at most 4 are
            // blanked.
            val randomGridIndices = mutableListOf<Int>()
            for (i in 0 until gridLayout.childCount) {
                randomGridIndices.add(i)
            }

            // Visiting indices in shuffled order means different cards are blanked each time the
            // hint is used.
            randomGridIndices.shuffle()

            var changedTextCount = 0
            // If there are fewer eligible cards than targetCount, the loop ends with fewer cards
            // blanked.
            for (i in randomGridIndices) {

                if (changedTextCount >= targetCount) {
                    break
                }

                // Each grid child must be a CardView whose first child is a TextView, or these
                // casts throw.
                val cardView = gridLayout.getChildAt(i) as CardView
                val textView =
                    cardView.getChildAt(0) as TextView

                // Cards that are already blank, and the card whose text equals answerText, are
                // skipped and not counted, so a repeated hint only blanks the remaining non-answer
                // texts.
                if (textView.text != null && textView.text.isNotEmpty() && textView.text != valueToExclude) {
                    textView.text = ""
                    changedTextCount++
                }
            }
        }
    }
}
