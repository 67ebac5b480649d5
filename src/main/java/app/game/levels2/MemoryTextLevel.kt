/*
 * Runs a memory level where the player studies a set of word cards and then picks, from the full
 * set, the one card that was never shown. The memorizing flag selects the phase in prepareRound,
 * onLevelPrepared and onLevelShown. onMiniTimerEnd, or a touch release during study, flips it to
 * false and starts the out-animation. A correct pick, onNext, onRoundStartInternal or resetState
 * sets it back to true. correctText is chosen in the study-phase prepareRound and stays fixed
 * through the answer phase, where title() formats it.
 */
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
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10GeneratorImpl as WordProvider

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


    private var memorizing = true
    /**
     * Holds all words of the round. The answer phase lists every one of them.
     */
    private val words = mutableListOf<String>()
    /**
     * Holds every word except correctText. These are the study-phase cards and the cards the hint
     * receives.
     */
    private val shownTexts = mutableListOf<String>()
    private var correctText = ""

    override fun roundsCount() = 3
    // A wrong pick locks the answers (isReady = false) and the level's title names the right card:
    // the pick ends the round (the base would wait for a second pick that can never come).
    override fun maxWrong() = 1

    override fun onLevelPrepared() {
        if (memorizing) {
            val fragment = view as MemoryLevel10Fragment
            fragment.animateAskTitle(StringResources.getString(R.string.study_the_cards))
            fragment.recyclerView.setOnTouchListener(LevelTouchListener(fragment, 13))
            fragment.adapter.items.clear()
            fragment.adapter.items.addAll(shownTexts)
            fragment.adapter.notifyDataSetChanged()
        } else {
            val fragment = view as MemoryLevel10Fragment
            fragment.animateAskTitle(StringResources.getString(R.string.select_the_card))
            // The answer phase removes the study touch listener and pauses rTimer, then lists
            // every word, including correctText.
            fragment.recyclerView.setOnTouchListener(null)
                (view as BaseLevelFragment<*>).rTimer.pause()
            fragment.adapter.items.clear()
            fragment.adapter.items.addAll(words)
            fragment.adapter.notifyDataSetChanged()
        }
        ClickThrottle.reset()
    }

    override fun prepareRound() {
        if (memorizing) {
            super.prepareRound()
            words.clear()
            words.addAll(wordProvider.generate(levelNumber))
            words.shuffle()
            // The first word is left out of the shown cards and has to be picked later.
            correctText = words[0]
            shownTexts.clear()
            // For words [A, B, C, D] after the shuffle, correctText is A and shownTexts becomes
            // [B, C, D].
            words.forEachIndexed { i, text -> if (i > 0) shownTexts.add(text) }
        } else {
            // The answer phase only reorders the same words, so the missing card has no fixed
            // position. correctText stays the same.
            words.shuffle()
        }
    }

    override fun onTextSelected(text: String) {
        // Either answer sets isReady to false, so any later taps in the same round stop here.
        if (!isReady) return
        if (!ClickThrottle.isAllowed(1000)) return
        mediaRepository.vibrateClick(); mediaRepository.playClickMusic()

        // A tap during the study phase only pauses rTimer. Unlike onTouchReleased, it does not end
        // the phase.
        if (memorizing) {
            (view as BaseLevelFragment<*>).rTimer.pause(); return
        }

        if (text == correctText) {
            isReady = false; memorizing = true
            onCorrectAnswer()
        } else {
            isReady = false; onWrongAnswer()
            val fragment = view as MemoryLevel10Fragment
            // Two posted shake tasks mark the picked card and the correctText card. Their last
            // argument tells them apart.
            fragment.recyclerView.post(CardShakeTask(fragment, text, 0))
            fragment.recyclerView.post(CardShakeTask(fragment, correctText, 1))
        }
    }

    override fun title() = StringResources.getFormattedString(R.string.correct_card_was, correctText)
    override fun resetState() { super.resetState(); memorizing = true; (view as BaseLevelFragment<*>).cancelPendingAnimations() }
    override fun onRoundStartInternal() { memorizing = true; super.onRoundStartInternal() }
    override fun onNext() { memorizing = true; super.onNext() }
    override fun useHint() {
        super.useHint()
        val fragment = view as MemoryLevel10Fragment
        fragment.recyclerView.post(DispatchRunnable(5, fragment, shownTexts))
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // In the answer phase the timer's end does not change the phase. It only zeroes
        // ClickThrottle.lastClickTime before returning.
        if (!memorizing) { ClickThrottle.lastClickTime = 0L; return }
        memorizing = false; (view as BaseLevelFragment<*>).startLayoutAnimateToOut()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // The study phase gets a delayed start of 6000 ms. The answer phase keeps rTimer paused.
        if (memorizing) (view as BaseLevelFragment<*>).scheduleDelayedStart(6000L)
        else (view as BaseLevelFragment<*>).rTimer.pause()
    }

    override fun onTouchReleased() {
        if (isFinished) return
        // There is no early end while the 1000 ms throttle blocks the tap, an animation is
        // pending, game-over is animating, or isReady is false.
        if (!ClickThrottle.isAllowed(1000) ||
            (view as BaseLevelFragment<*>).isAnimationPending || (view as BaseLevelFragment<*>).isGameOverAnimating || !isReady) return

        // During study, a release pauses rTimer and ends the phase at once through onMiniTimerEnd.
        if (memorizing) {
            (view as BaseLevelFragment<*>).rTimer.pause()
            onMiniTimerEnd()
        }
    }
}
