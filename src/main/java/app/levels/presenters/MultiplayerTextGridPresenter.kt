/*
 * Runs a single-player text grid round on MultiplayerTextGridLevel. prepareInBackground reads the
 * win count for levelNumber from the provider, takes the first generated entry as targetWord, and
 * shuffles the entries into grid order. onLevelPrepared lays out the shuffled entries and shows
 * the provider's ask text for targetWord, and useHint blanks a random share of the other cards.
 * targetWord links these three methods and is replaced only in prepareInBackground.
 */
package app.levels.presenters

import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels3.NumberSequenceProvider
import app.levels.multiplayer.MultiplayerTextGridLevel
import app.levels.multiplayer.TextGridView
import app.multiplayer.MultiplayerTextGridLevelFragment
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import java.util.Collections

class MultiplayerTextGridPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val wordProvider: NumberSequenceProvider,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerTextGridLevel(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    wordProvider,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    /**
     * All three are set again on every prepare; targetWord is empty only before the first prepare.
     */
    var attemptCount = 0
    var answerCount = 0
    var targetWord = ""

    init {
        // The first round may be undone (the original canUndoFirstRound).
        hasReward = true
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        answerCount = wordProvider.getCorrectCountToWinRound(levelNumber)
        // targetWord is taken before the shuffle, while index 0 is still the entry the provider
        // put first.
        targetWord = levels!![0]
        attemptCount = 0

        Collections.shuffle(levels)
    }

    fun getStepLimit(): Int {
        return 10
    }

    fun getPlayerCount(): Int {
        return 1
    }

    /**
     * The old card animations are cleared before the grid is rebuilt from a copy of the shuffled
     * list. targetWord must parse as an integer, or parseInt throws NumberFormatException before
     * any ask text is shown.
     */
    override fun onLevelPrepared() {
        (requireView() as TextGridView).clearCardAnimations()
        (requireView() as TextGridView).setGrid(rows, columns, levels!!.toMutableList())
        (requireView() as BaseLevelFragment<*>).animateAskTitle(wordProvider.getAskText(Integer.parseInt(targetWord)))
    }

    override fun useHint() {
        super.useHint()
        val word = targetWord
        val fragment = requireView() as MultiplayerTextGridLevelFragment

        val totalNonEmpty = fragment.gridLayout.childCount
        // required is half the child count, rounded down. Because the loop stops only once applied
        // exceeds required, 9 cards give required 4 and up to 5 cleared cards.
        val required = totalNonEmpty / 2
        var applied = 0

        // The indices are visited in random order, so each hint blanks a different random set.
        val indices = (0 until fragment.gridLayout.childCount)
            .map { it }
            .toMutableList()
            .apply { Collections.shuffle(this) }

        for (i in indices) {
            if (applied > required) break

            // Each grid child must be a CardView whose first child is a TextView, or the cast
            // throws.
            val cardView = fragment.gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView

            // Cards that are already empty, and the card that equals the target, are skipped and
            // not counted, so a repeat hint clears further cards.
            if (textView.text != null && textView.text.isNotEmpty() && textView.text != word) {
                textView.text = ""
                applied++
            }
        }
    }
}
