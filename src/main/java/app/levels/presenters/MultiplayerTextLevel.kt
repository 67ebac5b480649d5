package app.levels.presenters

import android.widget.TextView

import androidx.cardview.widget.CardView

import app.game.base2.LevelView
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.NumberProvider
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
    val numberProvider: NumberProvider = textSource
    var answerText = ""

    init {
        // Set at construction, so it is already in place before the first loadLevel.
        pendingRegistrationForNextOpponentResponse = true
    }

    override fun loadLevel() {
        super.loadLevel()
        wordCount = numberProvider.wordCountFor(level)
        // Entry 0 must be a String, or this cast throws. It is read before the shuffle because
        // afterwards index 0 is arbitrary.
        answerText = levelSequence!![0] as String
        selectedIndex = 0
        Collections.shuffle(levelSequence!!)
    }

    override fun getSlotCount(): Int = 10
    override fun getMinColumns(): Int = 1

    override fun updateContent() {
        (requireView() as LevelView).clearChildAnimations()
        (requireView() as TextGridView).setGrid(gridRows, gridColumns, levelSequence!!)
        (requireView() as BaseLevelFragment<*>).showAnswerText(numberProvider.textFor(level))
    }

    override fun showQueuedText() {
        super.showQueuedText()
        (requireView() as MultiplayerTextGridFragment).run {
            // The card showing the answer is never blanked, so the answer stays visible.
            val valueToExclude = answerText

            // Amount of cards to hide text
            val targetCount = gridLayout.childCount / 2

            val randomGridIndices = mutableListOf<Int>()
            for (i in 0 until gridLayout.childCount) {
                randomGridIndices.add(i)
            }

            // Shuffling the indices spreads the blanked cards across random positions.
            randomGridIndices.shuffle()

            var changedTextCount = 0
            for (i in randomGridIndices) {

                // The count is checked before touching the next card, so the loop stops without
                // visiting the remaining indices.
                if (changedTextCount > targetCount) {
                    break
                }

                // Every grid child must be a CardView whose first child is a TextView, or these
                // casts throw.
                val cardView = gridLayout.getChildAt(i) as CardView
                val textView =
                    cardView.getChildAt(0) as TextView

                // Cards that are already blank, and the answer card, are skipped and do not count
                // toward changedTextCount.
                if (textView.text != null && textView.text.isNotEmpty() && textView.text != valueToExclude) {
                    textView.text = ""
                    changedTextCount++
                }
            }
        }
    }
}
