package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.memory.levels.DispatchRunnable
import app.palette.LevelTouchListener
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10Fragment
import ui.memory.CardShakeTask
import ui.memory.WordProvider

class MemoryTextLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val wordProvider: WordProvider
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory,
    levelsUsecaseFactory, localUserProfileFactory
), MemoryRoundCallbacks {

    init { this.phase = 0 }

    /**
     * True while the cards are studied, false while one card is picked. onPause clears it. A
     * correct pick, onRestart, onReset and onStop set it again, so the next prepareRound draws a
     * fresh word set.
     */
    private var memorizing = true
    private val words = mutableListOf<String>()
    private val shownTexts = mutableListOf<String>()
    private var correctText = ""

    override fun getDifficulty() = 3

    /**
     * The study view shows shownTexts, which lacks correctText. The pick view shows all of words,
     * so correctText is the card not seen during study.
     */
    override fun showRound() {
        if (memorizing) {
            val fragment = view as MemoryLevel10Fragment
            fragment.setInstruction(StringResources.getString(R.string.study_the_cards))
            fragment.recyclerView.setOnTouchListener(LevelTouchListener(fragment, 13))
            fragment.cardAdapter.items.clear()
            fragment.cardAdapter.items.addAll(shownTexts)
            fragment.cardAdapter.refresh()
            startRound()
        } else {
            val fragment = view as MemoryLevel10Fragment
            fragment.setInstruction(StringResources.getString(R.string.select_the_card))
            fragment.recyclerView.setOnTouchListener(null)
                (view as BaseLevelFragment<*>).clearFeedback()
            fragment.cardAdapter.items.clear()
            fragment.cardAdapter.items.addAll(words)
            fragment.cardAdapter.refresh()
        }
        ClickThrottle.reset()
    }

    override fun prepareRound() {
        if (memorizing) {
            super.prepareRound()
            words.clear()
            // getWords must return at least one word, or words[0] below throws
            // IndexOutOfBoundsException.
            words.addAll(wordProvider.getWords(levelNumber))
            words.shuffle()
            // The first word is left out of the shown cards and has to be picked later.
            correctText = words[0]
            shownTexts.clear()
            words.forEachIndexed { i, text -> if (i > 0) shownTexts.add(text) }
        } else {
            // The pick phase reuses the same words in a new order, so card positions differ from
            // the study view.
            words.shuffle()
        }
    }

    override fun onTextSelected(text: String) {
        if (!isReady) return
        if (!ClickThrottle.isAllowed(1000)) return
        // This runs before the phase check, so even a tap ignored during study stops timers and
        // pending work.
        stopTimers(); cancelPending()

        if (memorizing) {
            (view as BaseLevelFragment<*>).clearFeedback(); return
        }

        if (text == correctText) {
            // memorizing is set before advance() so the following prepareRound builds a new word
            // set instead of only reshuffling.
            inputEnabled = false; memorizing = true
            advance()
        } else {
            inputEnabled = false; lockInput()
            val fragment = view as MemoryLevel10Fragment
            // One shake task goes to the tapped card and one to correctText. Both are posted to
            // the view's queue and run after this handler returns.
            fragment.recyclerView.post(CardShakeTask(fragment, text, 0))
            fragment.recyclerView.post(CardShakeTask(fragment, correctText, 1))
        }
    }

    override fun getInstruction() = StringResources.getFormattedString(R.string.correct_card_was, correctText)
    override fun onRestart() { super.onRestart(); memorizing = true; (view as BaseLevelFragment<*>).cancelPendingAnimations() }
    override fun onReset() { memorizing = true; super.onReset() }
    override fun onStop() { memorizing = true; super.onStop() }
    override fun onFinish() {
        super.onFinish()
        val fragment = view as MemoryLevel10Fragment
        fragment.recyclerView.post(DispatchRunnable(5, fragment, shownTexts))
    }

    override fun onPause() {
        super.onPause()
        // A pause in the pick phase keeps that phase. A pause during study ends it, so the next
        // prepareRound and showRound take the pick branches.
        if (!memorizing) { ClickThrottle.lastClickTime = 0L; return }
        memorizing = false; (view as BaseLevelFragment<*>).hideHint()
    }

    override fun onPauseTimer() {
        super.onPauseTimer()
        if (memorizing) (view as BaseLevelFragment<*>).scheduleDelayedStart(6000L)
        else (view as BaseLevelFragment<*>).clearFeedback()
    }

    override fun onIdle() {
        if (paused) return
        // Study ends only once the throttle allows it, no animation is pending or running and
        // input is enabled.
        if (!ClickThrottle.isAllowed(1000) ||
            (view as BaseLevelFragment<*>).isAnimationPending || (view as BaseLevelFragment<*>).isGameOverAnimating || !inputEnabled) return

        if (memorizing) {
            (view as BaseLevelFragment<*>).clearFeedback()
            finishRound()
        }
    }
}
