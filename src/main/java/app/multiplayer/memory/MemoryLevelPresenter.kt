/*
 * Runs a two-phase memory round: a generated word list is split so the player first studies every
 * word except a hidden target, then picks that target from the full, reshuffled list. The
 * firstRound flag carries the phase between calls. onPause moves it to the answer phase.
 * onRoundStartInternal, onStop, resetState and a correct answer set it back to study. Words flow
 * from wordSource through prepareRound into the two lists, and onLevelPrepared hands one list to
 * the fragment's adapter.
 */
package app.multiplayer.memory

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.cardlist.HighlightAnswerTask
import app.game.levels2.MemoryRoundCallbacks as LevelPresenterContract
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import throttle.ClickThrottle
import app.ui.dispatch.RunnableTask
import app.ui.util.StringResources
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel7Generator as WordSource
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel7Fragment

class MemoryLevelPresenter(levelsUsecaseFactory: LevelsUsecaseFactory,
                           localUserProfileFactory: LocalUserProfileFactory,
                           mediaRepository: MediaRepository,
                           cloudUserProfileFactory: CloudUserProfileFactory,
                           leaderboardFactory: LeaderboardFactory,
                           executionContext: ExecutionContext,
                           interstitialAdRepository: InterstitialAdRepository,
                           analyticsRepository: AnalyticsRepository,
                           private val wordSource: WordSource,
                           multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
                           multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
), LevelPresenterContract {

    /**
     * The target word: the first entry after prepareRound shuffles the list. Both title() and the
     * answer check read it.
     */
    private var correctText = ""
    /**
     * True while the study set is on screen. Nearly every method branches on it, so changing when
     * it flips changes which list, title and timer the player sees.
     */
    private var firstRound = true
    /**
     * The full generated list, including the target, reshuffled for the answer phase.
     */
    private val firstRoundTexts = ArrayList<String>()
    /**
     * Every word except correctText. It is the study set and also what a hint reveals.
     */
    private val secondRoundTexts = ArrayList<String>()
    init {
        attempts = 0
    }

    override fun onTextSelected(text: String) {
        if (!isPlayable()) return
        // A tap within 1200 ms of the last registered click is dropped.
        if (!ClickThrottle.isClickAllowed(1200L)) return
        screen().cancelPendingAnimations()
        stopTimer()
        // A tap during study skips the rest of the study time instead of counting as an answer.
        if (firstRound) {
            screen().resetPageInternal()
            onMiniTimerEnd()
            return
        }
        // Exact string equality, so the adapter must show the same strings that prepareRound
        // stored.
        if (text == correctText) {
            isReady = false
            // Only a correct answer resets the phase here. After a wrong one, the flag stays false
            // until onRoundStartInternal or onStop.
            firstRound = true
            onCorrectAnswer()
        } else {
            isReady = false
            onWrongAnswer()
            // Both highlights are posted to the RecyclerView queue, so they run after pending
            // layout. The wrong pick is marked with 0 and the target with 1.
            showWrongAnswer(text)
            showCorrectAnswer(correctText)
        }
    }

    override fun resetState(){
        super.resetState()
        firstRound = true
        screen().cancelPendingAnimations()
    }

    val levelType: Int get() = 4

    override fun onTouchReleased() {
        if (!isPlayable()) return
        if (!ClickThrottle.isClickAllowed(1200L)) return
        if (firstRound)
            screen().resetPageInternal()
    }

    override fun onRoundStartInternal() {
        // Set before the super call so that anything that call reaches already sees the study
        // phase.
        firstRound = true
        super.onRoundStartInternal()
    }

    override fun onPause() {
        super.onPause()
        // In the answer phase, a pause only clears the throttle's last click time, so the first
        // tap after resuming isn't dropped.
        if (!firstRound){
            ClickThrottle.lastClickTime = 0L
            return
        }
        // During study, a pause moves to the answer phase. onMiniTimerEnd relies on this side
        // effect.
        firstRound = false
        screen().resetPage()
    }

    /**
     * The study time's end (the frame's delayed start, or the player's tap): the answer set, reshuffled by prepareRound,
     * slides in with the frame's rebuild.
     */
    override fun onMiniTimerEnd() {
        // Makes a second trigger a no-op once the answer phase has begun.
        if (!firstRound) return
        // Order matters: prepareRound must see firstRound already false, so it only reshuffles and
        // keeps the same target.
        onPause()
        prepareRound()
        screen().startLayoutAnimateToOut()
    }

    override fun onStop() {
        firstRound = true
        super.onStop()
    }

    override fun prepareRound() {
        if (firstRound) {
            super.prepareRound()
            firstRoundTexts.clear()
            // Example: if the generator returns [a, b, c, d] and the shuffle gives [c, a, d, b],
            // then correctText is c and the study set is [a, d, b]. The generator must return at
            // least one word, or indexing [0] throws.
            val currentLevel = level
            firstRoundTexts.addAll(wordSource.generate(currentLevel))
            firstRoundTexts.shuffle()
            correctText = firstRoundTexts[0]
            // The texts shown to memorize leave out the one that must be found later
            secondRoundTexts.clear()
            for ((index, text) in firstRoundTexts.withIndex()) {
                if (index > 0) secondRoundTexts.add(text)
            }
        } else {
            // Reshuffling only, so the target stays the same while its position changes.
            firstRoundTexts.shuffle()
        }
    }

    override fun title(): String = StringResources.getFormatted(R.string.what_was_the_word_question, correctText)

    override fun onLevelPrepared() {
        if (firstRound) {
            screen().animateAskTitle(StringResources.get(R.string.select_correct_answer_remaining))
            showAnswerSet(secondRoundTexts)
            showSkipMemorizeToastIfNeeded()
        } else {
            screen().resetPageInternal()
            screen().animateAskTitle(StringResources.get(R.string.select_correct_answer_question))
            showAnswerSet(firstRoundTexts)
        }
        // Registering a click here starts the 1200 ms window when the set appears, so taps within
        // that window are ignored.
        ClickThrottle.registerClick()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (firstRound) {
            // The study phase lasts 7000 ms unless a tap ends it sooner.
            screen().scheduleDelayedStart(7000L)
        } else
            screen().resetPageInternal()
    }

    override fun useHint() {
        super.useHint()
        // The hint shows the study set, not the target.
        showFullAnswer(secondRoundTexts)
    }

    private fun showAnswerSet(values: List<String>) {
        // The cast throws ClassCastException if the view is any other type. Every display helper
        // below makes the same assumption.
        val fragment = view as MultiplayerMemoryLevel7Fragment
        fragment.clearAnimations()
        // Clearing and then adding replaces the whole list, and notifyDataSetChanged redraws every
        // row.
        fragment.adapter.items.clear()
        val adapter = fragment.adapter
        adapter.items.addAll(values)
        adapter.notifyDataSetChanged()
    }

    private fun showWrongAnswer(text: String) {
        val fragment = view as MultiplayerMemoryLevel7Fragment
        fragment.recyclerView.post(HighlightAnswerTask(fragment, text, 0))
    }

    private fun showCorrectAnswer(text: String) {
        val fragment = view as MultiplayerMemoryLevel7Fragment
        fragment.recyclerView.post(HighlightAnswerTask(fragment, text, 1))
    }

    private fun showFullAnswer(texts: List<String>) {
        val fragment = view as MultiplayerMemoryLevel7Fragment
        fragment.recyclerView.post(RunnableTask(6, fragment, texts))
    }
}
