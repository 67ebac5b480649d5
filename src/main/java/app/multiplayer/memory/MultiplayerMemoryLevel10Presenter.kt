/*
 * Runs a multiplayer word-memory level in two phases tracked by memorizing. In the study phase,
 * prepareRound draws fresh words, keeps the first after shuffling as correctText and keeps the
 * rest as hints. onLevelPrepared lists the hints, and onLevelShown schedules the start after 6000
 * ms. A study-phase tap calls onPause, which ends study and starts the frame's rTimer. Preparing
 * again in the answer phase only reshuffles the full list, which onLevelPrepared then shows. A
 * correct answer, restart, reset or next level returns to study.
 */
package app.multiplayer.memory

import app.cardlist.CardAnimationRunnable
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels2.MemoryRoundCallbacks
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.dispatch.RunnableTask
import app.ui.util.StringResources
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10GeneratorImpl as WordProvider

class MultiplayerMemoryLevel10Presenter(levelsUsecaseFactory: LevelsUseCaseFactory,
                                        localUserProfileFactory: LocalUserProfileFactory,
                                        mediaRepository: MediaRepository,
                                        cloudUserProfileFactory: CloudUserProfileFactory,
                                        leaderboardFactory: LeaderboardFactory,
                                        executionContext: SchedulerProvider,
                                        interstitialAdRepository: InterstitialAdRepository,
                                        analyticsRepository: AnalyticsRepository,
                                        private val wordProvider: WordProvider,
                                        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
                                        apiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, apiObserver), MemoryRoundCallbacks {

    /**
     * True while the hint words are shown, false while the player picks an answer; onPause
     * clears it, and restart, stop, reset and a correct answer set it again.
     */
    private var memorizing = true
    /**
     * Holds every generated word including correctText; it is refilled only in the study phase and
     * only reshuffled in the answer phase.
     */
    private val answerList = ArrayList<String>()
    /**
     * Every generated word except correctText, in shuffled order; it feeds the study-phase list
     * and the hint runnable.
     */
    private val hintList = ArrayList<String>()
    /**
     * Set only by a study-phase prepareRound, and compared with the tapped text in onTextSelected.
     */
    private var correctText = ""

    init {
        // Starts the base presenter's attempts counter at zero for this level.
        attempts = 0
    }

    override fun prepareRound() {
        val destinationList = answerList

        if (memorizing) {
            // The base preparation runs only when a new word set is drawn, not on the answer-phase
            // reshuffle.
            super.prepareRound()

            destinationList.clear()
            destinationList.addAll(wordProvider.generate(levelNumber))
            destinationList.shuffle()

            // Throws if generate returns an empty list. Example: words shuffled to [c, a, d,
            // b] give correctText c and hints [a, d, b].
            correctText = destinationList[0]
            val hintDestinationList = hintList
            hintDestinationList.clear()
            // drop(1) skips correctText, so with a single generated word the hint list ends up
            // empty.
            destinationList.drop(1).mapTo(hintDestinationList) { it }
        } else {
            // The answer phase keeps the same words, so correctText stays valid while its position
            // in the list changes.
            destinationList.shuffle()
        }
    }

    override fun title(): String = StringResources.getString(R.string.level_memory_10_word, correctText)

    override fun onTextSelected(text: String) {
        if (isPlayable()) {
            // Taps less than 1200 ms apart, as the throttle judges them, are ignored before any
            // coin or profile work.
            if (!ClickThrottle.isAllowed(1200L)) return

            observeCoins()
            observeProfile()

            // A tap during study ends that phase early, the same way the timer path does.
            if (memorizing) {
                screen().resetTimer()
                onPause()
            } else {

                if (text == correctText) {
                    // Clearing isReady makes onTouchReleased ignore further touches until the base
                    // presenter sets it again.
                    isReady = false
                    memorizing = true
                    onCorrectAnswer()
                } else {
                    isReady = false
                    onWrongAnswer()
                    // Two animations are posted, mode 0 on the tapped word and mode 1 on
                    // correctText.
                    val fragment = view as MultiplayerMemoryLevel10Fragment
                    fragment.recyclerView.post(CardAnimationRunnable(fragment, text, 0))
                    fragment.recyclerView.post(CardAnimationRunnable(fragment, correctText, 1))
                }
            }
        }
    }

    override fun resetState() {
        super.resetState()
        memorizing = true
        screen().cancelPendingAnimations()
    }

    /**
     * A fixed value that does not depend on levelNumber.
     */
    fun getDifficulty(): Int {
        return 3
    }

    override fun onTouchReleased() {
        // Every condition must hold: level not finished, throttle allows, no pending or game-over
        // animation, and isReady set; only the study phase then restarts the timer.
        if (!isFinished && ClickThrottle.isAllowed(1200L) && !screen().isAnimationPending && !screen().isGameOverAnimating && isReady) {
            if (memorizing) {
                screen().resetTimer()
            }
        }
    }

    override fun onLevelPrepared() {
        if (memorizing) {
            // The study phase shows the hint words; the answer phase shows the full shuffled
            // answerList, which includes correctText.
            screen().animateAskTitle(StringResources.getString(R.string.level_memory_hint_10))

            val hintDestinationList = hintList
            val fragment = view as MultiplayerMemoryLevel10Fragment
            fragment.adapter.items.clear()
            fragment.adapter.items.addAll(hintDestinationList)
            fragment.adapter.notifyDataSetChanged()

            showSkipMemorizeToastIfNeeded()
        } else {
            screen().animateAskTitle(StringResources.getString(R.string.level_memory_hint_109))
            screen().resetTimer()

            val destinationList = answerList
            val fragment = view as MultiplayerMemoryLevel10Fragment
            fragment.adapter.items.clear()
            fragment.adapter.items.addAll(destinationList)
            fragment.adapter.notifyDataSetChanged()
        }
        // Resets the throttle after the list is redrawn, so the first tap on new items is not
        // rejected for an earlier tap.
        ClickThrottle.reset()
    }

    override fun onNext() {
        // Set before super.onNext so anything that base call triggers sees the study phase.
        memorizing = true
        super.onNext()
    }

    override fun onPause() {
        super.onPause()

        // Only the first pause within a study phase switches phases; later calls just zero the
        // throttle's lastClickTime and return.
        if (!memorizing) {
            ClickThrottle.lastClickTime = 0L
            return
        }
        memorizing = false
        // The timer starts only on the study-to-answer transition, so it does not restart on a
        // repeated pause.
        screen().rTimer.start()

    }

    override fun resetRound() {
        // Set before super.resetRound so the reset round is prepared as a fresh study phase with
        // new words.
        memorizing = true
        super.resetRound()

    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (memorizing) {
            // Study gets a delayed start of 6000 ms; a level shown in the answer phase only has
            // its timer reset.
            screen().scheduleDelayedStart(6000L)
        } else {
            screen().resetTimer()
        }
    }

    override fun useHint() {
        super.useHint()

        val fragment = view as MultiplayerMemoryLevel10Fragment
        // Hands the current hint words to RunnableTask mode 4, posted on the list so it runs after
        // the view's pending layout work.
        fragment.recyclerView.post(RunnableTask(4, fragment, hintList))
    }

}
